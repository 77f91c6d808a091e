package a1;

/**
 * A small task picked by kind. Kind 24: closes the surface output (h0.o_2) target, e.g. when the
 * processor that should draw into it refused the work.
 */
public final class a_2 implements Runnable {
    public final int a;
    public final Object b;

    public a_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        switch (a) {
            default: {
                ((h0.o_2) b).close();
                return;
            }
        }
    }
}
