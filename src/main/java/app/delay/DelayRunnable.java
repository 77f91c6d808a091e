package app.delay;

/**
 * A small task picked by kind; each kind's owner writes its case here.
 * <ul>
 * <li>1: what runs when a surface processor refuses the set-up of its renderer: nothing waits on
 * it, so there is nothing to do.</li>
 * </ul>
 */
public final class DelayRunnable implements Runnable {
    public final int kind;

    public DelayRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                return;
            default:
                throw new IllegalStateException("DelayRunnable kind " + kind + " is not written yet");
        }
    }
}
