package app.collections.empty;

import java.util.Collections;
import java.util.Set;

/**
 * The shared empty, read-only set of ints.
 */
public final class EmptySets {
    public static final Set<Integer> instance = Collections.emptySet();

    private EmptySets() {
    }
}
