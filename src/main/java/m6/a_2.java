package m6;

/**
 * One block of a Data Matrix symbol's codewords (CallbackRouter.decodeQrBits): the first a of the
 * codewords b are data, the rest error correction.
 */
public final class a_2 {
    public final int a;
    public final byte[] b;

    public a_2(int numDataCodewords, byte[] codewords) {
        this.a = numDataCodewords;
        this.b = codewords;
    }
}
