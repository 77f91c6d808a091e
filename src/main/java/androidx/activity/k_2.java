package androidx.activity;

/**
 * A runnable waiting to be run once (TaskRunnable kind 2 runs it and clears it).
 */
public final class k_2 {
    public Runnable b;

    public k_2(Runnable runnable) {
        this.b = runnable;
    }
}
