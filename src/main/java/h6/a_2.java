package h6;

/**
 * One group of a Data Matrix symbol's blocks (CallbackRouter.decodeQrBits): b blocks of c data
 * codewords each.
 */
public final class a_2 {
    public final int b;
    public final int c;

    public a_2(int count, int dataCodewords) {
        this.b = count;
        this.c = dataCodewords;
    }
}
