package j0;

/** The finished configuration of the stream-sharing use case (j0.b_2): reads from its options a. */
public final class c_2 implements z.i1_2 {
    public final z.q0_2 a;

    public c_2(z.q0_2 options) {
        this.a = options;
    }

    @Override
    public Object g(Object option) {
        return a.g(option);
    }
}
