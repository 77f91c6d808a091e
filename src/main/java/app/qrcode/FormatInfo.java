package app.qrcode;

/**
 * A QR code's format information: error correction level (1 L, 2 M, 3 Q, 4 H) and data mask
 * reference (0-7). The 15-bit field is a BCH(15,5) code XORed with 0x5412; decode accepts up to
 * three wrong bits.
 */
public final class FormatInfo {
    private static final int FORMAT_MASK = 0x5412;
    /** Level for the two level bits 00 M, 01 L, 10 H, 11 Q. */
    private static final int[] LEVEL_FOR_BITS = {2, 1, 4, 3};

    public final int errorCorrectionLevel;
    public final byte dataMask;

    private FormatInfo(int formatData) {
        this.errorCorrectionLevel = LEVEL_FOR_BITS[(formatData >> 3) & 0x03];
        this.dataMask = (byte) (formatData & 0x07);
    }

    /** The masked 15-bit code word for the 5 data bits. */
    static int encode(int data) {
        int value = data << 10;
        int remainder = value;
        for (int bit = 14; bit >= 10; bit--) {
            if ((remainder & (1 << bit)) != 0) {
                remainder ^= 0x537 << (bit - 10);
            }
        }
        return (value | remainder) ^ FORMAT_MASK;
    }

    /** The format information closest to either reading, or null when both are too far off. */
    public static FormatInfo decode(int maskedBits1, int maskedBits2) {
        int bestDifference = Integer.MAX_VALUE;
        int bestData = 0;
        for (int data = 0; data < 32; data++) {
            int code = encode(data);
            if (code == maskedBits1 || code == maskedBits2) {
                return new FormatInfo(data);
            }
            int difference = Integer.bitCount(maskedBits1 ^ code);
            if (difference < bestDifference) {
                bestDifference = difference;
                bestData = data;
            }
            if (maskedBits1 != maskedBits2) {
                difference = Integer.bitCount(maskedBits2 ^ code);
                if (difference < bestDifference) {
                    bestDifference = difference;
                    bestData = data;
                }
            }
        }
        return bestDifference <= 3 ? new FormatInfo(bestData) : null;
    }
}
