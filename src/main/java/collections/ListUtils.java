package collections;

import java.util.List;

/**
 * Small list helpers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * The element counted from the end: 1 is the last one, 2 the one before it.
     * Throws IndexOutOfBoundsException when the list is shorter than that.
     */
    public static Object fromEnd(List list, int position) {
        return list.get(list.size() - position);
    }
}
