package app.qrblocks;

/**
 * One error correction block of a QR code: its codewords, of which the first dataCount are data.
 */
public final class CodewordBlock {
    public final int dataCount;
    public final byte[] codewords;

    public CodewordBlock(int dataCount, byte[] codewords) {
        this.dataCount = dataCount;
        this.codewords = codewords;
    }
}
