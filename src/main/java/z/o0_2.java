package z;

import java.util.HashMap;

/** A set of options that can still be changed: l(option, value) sets one. */
public class o0_2 extends q0_2 {
    public o0_2() {
        super(new HashMap<>());
    }

    public void l(Object option, Object value) {
        options.put(option, value);
    }
}
