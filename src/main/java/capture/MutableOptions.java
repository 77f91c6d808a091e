package capture;

/** A set of capture options that can still be changed (the same store as z.o0_2). */
public final class MutableOptions extends z.o0_2 {
    public static MutableOptions create() {
        return new MutableOptions();
    }

    public void put(Object option, Object value) {
        l(option, value);
    }
}
