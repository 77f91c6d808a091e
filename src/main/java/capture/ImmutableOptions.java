package capture;

import java.util.HashMap;

/** A fixed set of capture options (the same store as z.q0_2). */
public final class ImmutableOptions extends z.q0_2 {
    private ImmutableOptions(z.q0_2 source) {
        super(new HashMap<>(source.options));
    }

    /** A fixed copy of options. */
    public static ImmutableOptions copyOf(MutableOptions options) {
        return new ImmutableOptions(options);
    }
}
