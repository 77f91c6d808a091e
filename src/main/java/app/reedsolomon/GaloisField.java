package app.reedsolomon;

import app.shared.PolynomialTask;

/**
 * A finite field GF(size) built from a primitive polynomial, with the exponent and log tables the
 * Reed-Solomon decoder in MultiCallbackHandler.correctErrors reads directly (exp, logTable,
 * genBase, size) and its zero/one polynomials.
 */
public final class GaloisField {
    /** Data Matrix: x^8 + x^5 + x^3 + x^2 + 1, generator base 1. */
    public static final GaloisField DATA_MATRIX_FIELD_256 = new GaloisField(0x012D, 256, 1);
    /** QR code: x^8 + x^4 + x^3 + x^2 + 1, generator base 0. */
    public static final GaloisField QR_CODE_FIELD_256 = new GaloisField(0x011D, 256, 0);
    /** MaxiCode: x^6 + x + 1 over 64 elements, generator base 1. */
    public static final GaloisField MAXICODE_FIELD_64 = new GaloisField(0x0043, 64, 1);

    public final int[] exp;
    public final int[] logTable;
    public final int size;
    public final int genBase;
    private final int primitive;
    public final PolynomialTask zero;
    public final PolynomialTask one;

    public GaloisField(int primitive, int size, int genBase) {
        this.primitive = primitive;
        this.size = size;
        this.genBase = genBase;
        exp = new int[size];
        logTable = new int[size];
        // exp[i] = alpha^i; each step multiplies by alpha (x) and reduces by the primitive polynomial
        int value = 1;
        for (int i = 0; i < size; i++) {
            exp[i] = value;
            value <<= 1;
            if (value >= size) {
                value = (value ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[exp[i]] = i;
        }
        zero = new PolynomialTask(this, new int[]{0});
        one = new PolynomialTask(this, new int[]{1});
    }

    /** Product of two field elements, through the log tables. */
    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return exp[(logTable[a] + logTable[b]) % (size - 1)];
    }

    /** Multiplicative inverse; 0 has none. */
    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return exp[size - 1 - logTable[a]];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
