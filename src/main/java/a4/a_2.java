package a4;

/**
 * The error-correction layout of a Data Matrix version (CallbackRouter.decodeQrBits): b error
 * correction codewords per block and c the block groups (h6.a_2[]).
 */
public final class a_2 {
    public final int b;
    public final h6.a_2[] c;

    public a_2(int ecCodewords, h6.a_2[] groups) {
        this.b = ecCodewords;
        this.c = groups;
    }
}
