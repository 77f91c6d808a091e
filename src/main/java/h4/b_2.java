package h4;

/**
 * Reads bits, most significant first, from the decoded codewords of a Data Matrix symbol
 * (CallbackRouter.decodeQrBits): b the byte and c the bit within it where the next read starts;
 * b(n) reads n bits, a() tells how many are left. The decoder reads both offsets directly.
 */
public final class b_2 {
    private final byte[] bytes;
    public int b;
    public int c;

    public b_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Reads numBits (1 to 32) bits as an int; IllegalArgumentException when fewer are left. */
    public int b(int numBits) {
        if (numBits < 1 || numBits > 32 || numBits > a()) {
            throw new IllegalArgumentException(String.valueOf(numBits));
        }
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            int bit = (bytes[b] >> (7 - c)) & 1;
            value = (value << 1) | bit;
            c++;
            if (c == 8) {
                c = 0;
                b++;
            }
        }
        return value;
    }

    /** The number of bits not read yet. */
    public int a() {
        return 8 * (bytes.length - b) - c;
    }
}
