package m6;

import com.google.zxing.FormatException;
import com.google.zxing.datamatrix.decoder.Version;

import app.util.Fields;

/**
 * A Data Matrix version (symbol size) for CallbackRouter.decodeQrBits, taken from the served
 * zxing table: a the version number, g the total codewords, f the error-correction layout; the
 * symbol and data-region sizes are read by the bit matrix parser (xc.a_2). zxing keeps the block
 * layout package-private, so it is read through its accessors by reflection.
 */
public final class c_2 {
    public final int a;
    public final int g;
    public final a4.a_2 f;
    public final int symbolRows;
    public final int symbolColumns;
    public final int dataRegionRows;
    public final int dataRegionColumns;

    private c_2(Version version) {
        a = version.getVersionNumber();
        g = version.getTotalCodewords();
        symbolRows = version.getSymbolSizeRows();
        symbolColumns = version.getSymbolSizeColumns();
        dataRegionRows = version.getDataRegionSizeRows();
        dataRegionColumns = version.getDataRegionSizeColumns();
        Object ecBlocks = Fields.call(version, "getECBlocks");
        Object[] groups = (Object[]) Fields.call(ecBlocks, "getECBlocks");
        h6.a_2[] layout = new h6.a_2[groups.length];
        for (int i = 0; i < groups.length; i++) {
            layout[i] = new h6.a_2((Integer) Fields.call(groups[i], "getCount"), (Integer) Fields.call(groups[i], "getDataCodewords"));
        }
        f = new a4.a_2((Integer) Fields.call(ecBlocks, "getECCodewords"), layout);
    }

    /** The version of a symbol of rows x columns modules; FormatException for a size that has none. */
    public static c_2 forDimensions(int rows, int columns) throws FormatException {
        return new c_2(Version.getVersionForDimensions(rows, columns));
    }
}
