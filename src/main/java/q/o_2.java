package q;

/**
 * Helpers for enum values kept as ints (constant n is the int n + 1).
 */
public final class o_2 {
    private o_2() {
    }

    /** The ordinal of the constant stored as value. */
    public static int h(int value) {
        if (value == 0) {
            throw new NullPointerException("no enum constant for 0");
        }
        return value - 1;
    }

    /** All count constants of an enum, as their int values. */
    public static int[] k(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
