package xc;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;

/**
 * Reads a Data Matrix symbol's modules for CallbackRouter.decodeQrBits: b is the data area (the
 * data regions without their finder and timing borders, joined), c marks the modules already read,
 * d the symbol's version. p reads one module of the placement grid, wrapping around its edges; q
 * reads the eight modules of a standard codeword shape ending at (row, column).
 */
public final class a_2 {
    public final BitMatrix b;
    public final BitMatrix c;
    public final m6.c_2 d;

    public a_2(BitMatrix bitMatrix) throws FormatException {
        int rows = bitMatrix.getHeight();
        if (rows < 8 || rows > 144 || (rows & 1) != 0) {
            throw FormatException.getFormatInstance();
        }
        d = m6.c_2.forDimensions(rows, bitMatrix.getWidth());
        b = dataArea(bitMatrix);
        c = new BitMatrix(b.getWidth(), b.getHeight());
    }

    /** Copies each data region's inside (it has a one-module border) into one joined matrix. */
    private BitMatrix dataArea(BitMatrix symbol) {
        int regionRows = d.dataRegionRows;
        int regionColumns = d.dataRegionColumns;
        int regionsDown = d.symbolRows / (regionRows + 2);
        int regionsAcross = d.symbolColumns / (regionColumns + 2);
        BitMatrix area = new BitMatrix(regionsAcross * regionColumns, regionsDown * regionRows);
        for (int regionRow = 0; regionRow < regionsDown; regionRow++) {
            for (int regionColumn = 0; regionColumn < regionsAcross; regionColumn++) {
                for (int i = 0; i < regionRows; i++) {
                    int fromRow = regionRow * (regionRows + 2) + 1 + i;
                    int toRow = regionRow * regionRows + i;
                    for (int j = 0; j < regionColumns; j++) {
                        int fromColumn = regionColumn * (regionColumns + 2) + 1 + j;
                        if (symbol.get(fromColumn, fromRow)) {
                            area.set(regionColumn * regionColumns + j, toRow);
                        }
                    }
                }
            }
        }
        return area;
    }

    /** Reads (and marks as read) the module at row, column; positions off the grid wrap around. */
    public boolean p(int row, int column, int numRows, int numColumns) {
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 0x07);
        }
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 0x07);
        }
        c.set(column, row);
        return b.get(column, row);
    }

    /** The codeword whose eight modules end at row, column (two rows of two, then two of three). */
    public int q(int row, int column, int numRows, int numColumns) {
        int value = 0;
        value = (value << 1) | (p(row - 2, column - 2, numRows, numColumns) ? 1 : 0);
        value = (value << 1) | (p(row - 2, column - 1, numRows, numColumns) ? 1 : 0);
        value = (value << 1) | (p(row - 1, column - 2, numRows, numColumns) ? 1 : 0);
        value = (value << 1) | (p(row - 1, column - 1, numRows, numColumns) ? 1 : 0);
        value = (value << 1) | (p(row - 1, column, numRows, numColumns) ? 1 : 0);
        value = (value << 1) | (p(row, column - 2, numRows, numColumns) ? 1 : 0);
        value = (value << 1) | (p(row, column - 1, numRows, numColumns) ? 1 : 0);
        value = (value << 1) | (p(row, column, numRows, numColumns) ? 1 : 0);
        return value;
    }
}
