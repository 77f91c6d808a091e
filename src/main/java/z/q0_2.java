package z;

import java.util.HashMap;
import java.util.Map;

/** A fixed set of options, copied from another set. */
public class q0_2 implements n0 {
    public final Map<Object, Object> options;

    protected q0_2(Map<Object, Object> options) {
        this.options = options;
    }

    /** A fixed copy of config's options. */
    public static q0_2 a(o0_2 config) {
        return new q0_2(new HashMap<>(config.options));
    }

    @Override
    public Object g(Object option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return options.get(option);
    }
}
