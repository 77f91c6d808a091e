/*
 * Reads bytes sequentially from an in-memory array between the current position and limit,
 * advancing the position on each read; writing is refused.
 */
package app.media2;

public final class ByteArrayReader extends MediaUtils {
    public byte[] data;
    public int limit;
    public int position;

    @Override public int readChunk(byte[] buffer, int offset, int len) {
        // getState is the unread count, limit minus position.
        int target = getState();
        if (len > target) {
            // Clamps the request to what is left; with limit 10, position 7 and len 5, 3 bytes are
            // copied, position becomes 10, and the next call returns 0.
            len = target;
        }
        if (len > 0) {
            System.arraycopy(data, position, buffer, offset, len);
            onUpdate(len);
        }
        return  len;
    }

    @Override public void onUpdate(int chunkSize) {
        position += chunkSize;
    }

    @Override public void writeBytes(byte[] buffer, int offset, int len) {
        throw new UnsupportedOperationException("No writing allowed!");
    }

    /**
     * Returns the whole backing array, including bytes already read.
     */
    @Override public byte[] getBody() {
        return data;
    }

    /**
     * Counts the bytes consumed so far, not the array length.
     */
    @Override public int getSize() {
        return position;
    }

    @Override public int getState() {
        return limit - position;
    }
}
