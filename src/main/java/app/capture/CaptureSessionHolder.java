package app.capture;

/**
 * One capture session of a camera: its state (see MessageFormatter), the lock every state change
 * is made under and the handle of what opens it (handle.closer, a SessionCloser).
 */
public final class CaptureSessionHolder {
    /** What opens the session. */
    public static final class Handle {
        public final Object closer;

        public Handle(SessionCloser closer) {
            this.closer = closer;
        }
    }

    /** INITIALIZED, as kept in state. */
    public static final int STATE_INITIALIZED = 2;

    public final Object lock = new Object();
    public final Handle handle;
    public int state = STATE_INITIALIZED;

    public CaptureSessionHolder(SessionCloser closer) {
        this.handle = new Handle(closer);
    }

    /** Puts a session whose opening failed back to INITIALIZED, so it can be opened again. */
    public void reopen() {
        synchronized (lock) {
            state = STATE_INITIALIZED;
        }
    }
}
