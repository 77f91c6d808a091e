/*
 * Holds a polynomial over a GaloisField as a coefficient array and offers evaluation, addition and
 * scalar multiplication on it. Every result goes through the normalising constructor or reuses an
 * existing instance such as this, other or owner.zero. Products of coefficients go through
 * owner.multiply, while addition is plain XOR. Both operands of addOrSubtract must have fields
 * that are equal.
 */
package app.shared;

import app.reedsolomon.GaloisField;

/**
 * A polynomial over a {@link GaloisField}, coefficients stored highest degree first (payload),
 * as MultiCallbackHandler.correctErrors builds and reads them. Leading zero coefficients are
 * dropped so degree() is the true degree; the zero polynomial is {0}.
 */
public final class PolynomialTask {
    public final GaloisField owner;
    public final int[] payload;

    public PolynomialTask(GaloisField field, int[] coefficients) {
        // An empty array is rejected because degree() would be -1 and isZero() would read past the
        // end.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.owner = field;
        int length = coefficients.length;
        // Trimming example: {0,0,3,5} stops with first = 2 and keeps {3,5} (degree 1), while {0,0}
        // becomes {0}. An array without a leading zero is stored as given, not copied.
        if (length > 1 && coefficients[0] == 0) {
            int first = 1;
            while (first < length && coefficients[first] == 0) {
                first++;
            }
            if (first == length) {
                this.payload = new int[]{0};
            } else {
                this.payload = new int[length - first];
                System.arraycopy(coefficients, first, this.payload, 0, this.payload.length);
            }
        } else {
            this.payload = coefficients;
        }
    }

    public int degree() {
        return payload.length - 1;
    }

    public boolean isZero() {
        // This test only holds because of the trimming: after it, only the zero polynomial can
        // start with 0.
        return payload[0] == 0;
    }

    /** Coefficient of x^degree. */
    public int getCoefficient(int degree) {
        // Indexing runs from the end. With payload {3,5}, getCoefficient(0) is 5 and
        // getCoefficient(1) is 3; a degree above degree() throws ArrayIndexOutOfBoundsException.
        return payload[payload.length - 1 - degree];
    }

    /** Value at a: Horner's rule; addition in the field is XOR. */
    public int evaluateAt(int a) {
        if (a == 0) {
            return getCoefficient(0);
        }
        // At 1 every power is 1, so the value is the XOR of all coefficients and no multiplication
        // is needed.
        if (a == 1) {
            int sum = 0;
            for (int coefficient : payload) {
                sum ^= coefficient;
            }
            return sum;
        }
        // For {3,5}, result starts at 3 and becomes multiply(a,3) ^ 5.
        int result = payload[0];
        for (int i = 1; i < payload.length; i++) {
            result = owner.multiply(a, result) ^ payload[i];
        }
        return result;
    }

    /** Sum (equal to the difference in characteristic 2), aligned at the constant term. */
    public PolynomialTask addOrSubtract(PolynomialTask other) {
        if (!owner.equals(other.owner)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] longer = payload;
        int[] shorter = other.payload;
        if (longer.length < shorter.length) {
            int[] swap = longer;
            longer = shorter;
            shorter = swap;
        }
        int[] sum = new int[longer.length];
        // The offset lines up the constant terms. With {1,2,3} and {4,5} it is 1, giving {1, 2^4,
        // 3^5}. If the leading terms cancel, the constructor trims them again.
        int offset = longer.length - shorter.length;
        System.arraycopy(longer, 0, sum, 0, offset);
        for (int i = offset; i < longer.length; i++) {
            sum[i] = shorter[i - offset] ^ longer[i];
        }
        return new PolynomialTask(owner, sum);
    }

    /** Every coefficient times a scalar. */
    public PolynomialTask multiply(int scalar) {
        if (scalar == 0) {
            return owner.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[payload.length];
        for (int i = 0; i < payload.length; i++) {
            product[i] = owner.multiply(payload[i], scalar);
        }
        return new PolynomialTask(owner, product);
    }

    @Override
    public String toString() {
        // The capacity is only an estimate. {3,0,5} prints "3x^2 + 5", zero coefficients are
        // skipped, and the zero polynomial prints "0".
        StringBuilder result = new StringBuilder(8 * degree());
        for (int degree = degree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (result.length() > 0) {
                    result.append(" + ");
                }
                result.append(coefficient);
                if (degree > 0) {
                    result.append("x^").append(degree);
                }
            }
        }
        return result.length() == 0 ? "0" : result.toString();
    }
}
