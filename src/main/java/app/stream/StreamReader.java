package app.stream;

import java.io.IOException;

/**
 * Reads the header of an image stream: big-endian unsigned shorts, single bytes, runs of bytes and
 * skips.
 */
public interface StreamReader {
    int readUnsignedShort() throws IOException;

    short readByte() throws IOException;

    /** Reads up to byteCount bytes into buffer; the number read. */
    int readFully(int byteCount, byte[] buffer) throws IOException;

    /** Skips up to n bytes; the number skipped. */
    long skip(long n) throws IOException;
}
