package app.util;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the scratch array that byte-buffer copies may borrow and give back, so repeated copies
 * don't allocate a new one each time.
 */
public final class ByteBufferUtil {
    public static final AtomicReference<byte[]> BUFFER_REF = new AtomicReference<>();

    private ByteBufferUtil() {
    }
}
