package app.collections;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A set of ints filled one by one and then built ({@link com.bumptech.glide.c_2#f}); once built it
 * can only be read. Keeps the order the ints were added in.
 */
public final class IntSetBuilder extends AbstractSet<Integer> {
    /** The ints added so far. */
    public final LinkedHashSet<Integer> backing = new LinkedHashSet<>();

    private boolean built;

    @Override
    public boolean add(Integer value) {
        if (built) {
            throw new UnsupportedOperationException("The set has been built");
        }
        return backing.add(value);
    }

    /** Ends the filling: later adds throw UnsupportedOperationException. */
    public IntSetBuilder build() {
        built = true;
        return this;
    }

    @Override
    public Iterator<Integer> iterator() {
        Iterator<Integer> inner = backing.iterator();
        return new Iterator<Integer>() {
            @Override
            public boolean hasNext() {
                return inner.hasNext();
            }

            @Override
            public Integer next() {
                return inner.next();
            }
        };
    }

    @Override
    public int size() {
        return backing.size();
    }
}
