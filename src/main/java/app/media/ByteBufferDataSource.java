package app.media;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/**
 * Media data read from a ByteBuffer held in memory. The buffer's own position is never moved.
 */
public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /** Copies up to size bytes from position; -1 once position is past the end. */
    @Override
    public int readAt(long position, byte[] out, int offset, int size) {
        int limit = buffer.limit();
        if (position >= limit) {
            return -1;
        }
        int count = (int) Math.min(size, limit - position);
        ByteBuffer view = buffer.duplicate();
        view.position((int) position);
        view.get(out, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    /** The buffer belongs to the caller; nothing to release. */
    @Override
    public void close() {
    }
}
