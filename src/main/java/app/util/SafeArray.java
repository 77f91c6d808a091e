package app.util;

/**
 * The backing array of a buffer with the range of it that holds data.
 */
public final class SafeArray {
    public final int offset;
    public final int limit;
    public final byte[] data;

    public SafeArray(int offset, int limit, byte[] data) {
        this.offset = offset;
        this.limit = limit;
        this.data = data;
    }
}
