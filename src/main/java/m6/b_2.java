package m6;

/**
 * The Data Matrix character sets of the C40 and Text encodations (CallbackRouter.decodeQrBits):
 * a the C40 basic set, b the shift 2 set (C40 and Text), c the Text basic set, d the Text shift 2
 * set, e the Text shift 3 set. Values 0 to 2 of the basic sets are the shifts, so they hold '*'.
 */
public final class b_2 {
    private b_2() {
    }

    public static final char[] a = {
            '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    public static final char[] b = {
            '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.',
            '/', ':', ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_'};

    public static final char[] c = {
            '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    public static final char[] d = b;

    public static final char[] e = {
            '`', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '{', '|', '}', '~', (char) 127};

    /**
     * Splits the two codewords of a C40/Text triple into its three values (the 16-bit value less
     * one is 1600 * v1 + 40 * v2 + v3).
     */
    public static void a(int firstByte, int secondByte, int[] result) {
        int value = (firstByte << 8) + secondByte - 1;
        int first = value / 1600;
        result[0] = first;
        value -= first * 1600;
        int second = value / 40;
        result[1] = second;
        result[2] = value - second * 40;
    }

    /** Undoes the 255-state randomising of a Base 256 codeword at the given (1-based) position. */
    public static int b(int randomizedCodeword, int position) {
        int pseudoRandom = ((149 * position) % 255) + 1;
        int value = randomizedCodeword - pseudoRandom;
        return value >= 0 ? value : value + 256;
    }
}
