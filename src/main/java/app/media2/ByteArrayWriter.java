/*
 * Write-only sink that appends bytes to a ByteArrayOutputStream. Reading always fails, and a
 * missing stream or an I/O failure surfaces as StreamException.
 */
package app.media2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ByteArrayWriter extends MediaUtils {
    public ByteArrayOutputStream outputStream;

    @Override public int readChunk(byte[] buffer, int offset, int len) throws StreamException {
        throw new StreamException("Cannot read from null inputStream");
    }

    @Override public void writeBytes(byte[] buffer, int offset, int len) throws StreamException {
        // The field is read once into a local, so the null check and the write use the same
        // stream.
        java.io.OutputStream os = outputStream;
        if (os == null) {
            throw new StreamException("Cannot write to null outputStream");
        }
        try {
            os.write(buffer, offset, len);
        } catch (IOException ioe) {
            throw new StreamException(ioe);
        }
    }
}
