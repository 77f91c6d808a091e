package androidx.camera.lifecycle;

/**
 * The process-wide camera provider: e is the one instance, a the lock its set-up runs under, d the
 * camera system (x.q_2) it was set up with.
 */
public final class e_2 {
    public static final e_2 e = new e_2();

    public final Object a = new Object();
    public x.q_2 d;
}
