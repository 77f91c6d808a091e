package x;

/** The dynamic range a camera output is set up with: its encoding (a) and bit depth (b). */
public final class s_2 {
    public final int a;
    public final int b;

    public s_2(int encoding, int bitDepth) {
        this.a = encoding;
        this.b = bitDepth;
    }
}
