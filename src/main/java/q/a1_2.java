package q;

/**
 * One capture session of a camera, kept in the camera's session list (b). m() finishes its
 * closing.
 */
public final class a1_2 {
    public final a9.y_2 b;
    private boolean closed;

    public a1_2(a9.y_2 repository) {
        this.b = repository;
        synchronized (repository.c) {
            repository.f.add(this);
        }
    }

    /** Marks the session closed; later calls do nothing. */
    public void m() {
        synchronized (this) {
            closed = true;
        }
    }
}
