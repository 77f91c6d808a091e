package header;

/**
 * Reads the bytes of an image header one value at a time, most significant byte first.
 */
public interface DataReader {
    /** The next two bytes as an unsigned big-endian value. */
    int readUInt16() throws EndOfDataException;

    /** The next byte, unsigned. */
    short readUInt8() throws EndOfDataException;

    /** Copies up to length bytes into bytes; -1 when none are left. */
    int read(int length, byte[] bytes);

    /** Skips up to count bytes and returns how many were skipped. */
    long skip(long count);
}
