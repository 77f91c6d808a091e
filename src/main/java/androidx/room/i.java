package androidx.room;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.Version;

import app.qrcode.DataMaskRule;
import app.qrcode.FormatInfo;

/**
 * Reads a sampled QR code grid for app.dispatch.TaskDispatcher.decodeQr (not a Room class; the
 * first commit names it here): b the grid, a whether it is read mirrored (rows and columns
 * swapped), c and d the version and format information once read. f() reads the version, e() the
 * format information, g() puts the data mask back after an unmasked read.
 */
public final class i {
    public boolean a;
    public final BitMatrix b;
    public Version c;
    public FormatInfo d;

    public i(BitMatrix bitMatrix) throws FormatException {
        int dimension = bitMatrix.getHeight();
        if (dimension < 21 || (dimension & 0x03) != 1) {
            throw FormatException.getFormatInstance();
        }
        this.b = bitMatrix;
    }

    private int copyBit(int x, int y, int bits) {
        boolean bit = a ? b.get(y, x) : b.get(x, y);
        return bit ? (bits << 1) | 0x1 : bits << 1;
    }

    /** Format information from both copies (around the top-left finder, and split bottom-left/top-right). */
    public FormatInfo e() throws FormatException {
        if (d != null) {
            return d;
        }
        int first = 0;
        for (int x = 0; x < 6; x++) {
            first = copyBit(x, 8, first);
        }
        first = copyBit(7, 8, first);
        first = copyBit(8, 8, first);
        first = copyBit(8, 7, first);
        for (int y = 5; y >= 0; y--) {
            first = copyBit(8, y, first);
        }
        int dimension = b.getHeight();
        int second = 0;
        for (int y = dimension - 1; y >= dimension - 7; y--) {
            second = copyBit(8, y, second);
        }
        for (int x = dimension - 8; x < dimension; x++) {
            second = copyBit(x, 8, second);
        }
        d = FormatInfo.decode(first, second);
        if (d != null) {
            return d;
        }
        throw FormatException.getFormatInstance();
    }

    /** The version: from the size up to version 6, else from either 6x3 version information block. */
    public Version f() throws FormatException {
        if (c != null) {
            return c;
        }
        int dimension = b.getHeight();
        int provisional = (dimension - 17) / 4;
        if (provisional <= 6) {
            return Version.getVersionForNumber(provisional);
        }
        int first = 0;
        int edge = dimension - 11;
        for (int y = 5; y >= 0; y--) {
            for (int x = dimension - 9; x >= edge; x--) {
                first = copyBit(x, y, first);
            }
        }
        Version version = decodeVersion(first);
        if (version != null && version.getDimensionForVersion() == dimension) {
            c = version;
            return version;
        }
        int second = 0;
        for (int x = 5; x >= 0; x--) {
            for (int y = dimension - 9; y >= edge; y--) {
                second = copyBit(x, y, second);
            }
        }
        version = decodeVersion(second);
        if (version != null && version.getDimensionForVersion() == dimension) {
            c = version;
            return version;
        }
        throw FormatException.getFormatInstance();
    }

    /** The version (7-40) whose BCH(18,6) code is within three bits of the read bits, or null. */
    private static Version decodeVersion(int bits) {
        int bestDifference = Integer.MAX_VALUE;
        int bestVersion = 0;
        for (int number = 7; number <= 40; number++) {
            int value = number << 12;
            int remainder = value;
            for (int bit = 17; bit >= 12; bit--) {
                if ((remainder & (1 << bit)) != 0) {
                    remainder ^= 0x1F25 << (bit - 12);
                }
            }
            int code = value | remainder;
            if (code == bits) {
                return Version.getVersionForNumber(number);
            }
            int difference = Integer.bitCount(bits ^ code);
            if (difference < bestDifference) {
                bestDifference = difference;
                bestVersion = number;
            }
        }
        return bestDifference <= 3 ? Version.getVersionForNumber(bestVersion) : null;
    }

    /** Applies the data mask again, restoring the grid as read (no-op before the format is known). */
    public void g() {
        if (d == null) {
            return;
        }
        int mask = d.dataMask + 1;
        int dimension = b.getHeight();
        for (int row = 0; row < dimension; row++) {
            for (int col = 0; col < dimension; col++) {
                if (DataMaskRule.isMasked(mask, row, col)) {
                    b.flip(col, row);
                }
            }
        }
    }
}
