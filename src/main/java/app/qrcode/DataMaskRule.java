package app.qrcode;

/**
 * The eight QR data mask patterns (numbered 1-8 here, for mask references 000-111): whether the
 * module at (row, col) is inverted by the mask.
 */
public final class DataMaskRule {
    private DataMaskRule() {
    }

    public static boolean isMasked(int mask, int row, int col) {
        switch (mask) {
            case 1:
                return ((row + col) & 1) == 0;
            case 2:
                return (row & 1) == 0;
            case 3:
                return col % 3 == 0;
            case 4:
                return (row + col) % 3 == 0;
            case 5:
                return (((row / 2) + (col / 3)) & 1) == 0;
            case 6:
                return (row * col) % 2 + (row * col) % 3 == 0;
            case 7:
                return (((row * col) % 2 + (row * col) % 3) & 1) == 0;
            case 8:
                return (((row + col) % 2 + (row * col) % 3) & 1) == 0;
            default:
                throw new IllegalArgumentException("data mask " + mask);
        }
    }
}
