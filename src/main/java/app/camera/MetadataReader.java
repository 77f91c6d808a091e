/*
 * Locates the emoji metadata inside a font buffer in two steps: the table directory gives the meta
 * table's offset, then the meta table's data maps give the Emji block. That block is returned as a
 * slice together with its absolute offset, and a failed lookup at either step throws IOException.
 */
package app.camera;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import metadata.EmojiMetadata;

/**
 * Reads the emoji metadata block out of a mapped OpenType font: finds the "meta" table in the
 * table directory, then the "Emji" data map inside it.
 */
public final class MetadataReader {
    private static final int META_TAG = 0x6D657461; // "meta"
    private static final int EMJI_TAG = 0x456D6A69; // "Emji"

    private MetadataReader() {
    }

    public static EmojiMetadata readMetadata(ByteBuffer font) throws IOException {
        // A duplicate is read so the caller's buffer position is left untouched; OpenType fields
        // are big-endian.
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        buffer.position(4); // sfnt version
        int tableCount = buffer.getShort() & 0xFFFF;
        // Table records start at byte 12 and take 16 bytes each: tag, checksum, offset and length.
        buffer.position(12);
        long metaOffset = -1;
        for (int i = 0; i < tableCount; i++) {
            int tag = buffer.getInt();
            buffer.getInt(); // checksum
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt(); // length
            if (tag == META_TAG) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset < 0) {
            throw new IOException("Cannot read metadata.");
        }
        // The data map count follows the 12 header bytes; each map holds a tag, an offset and a
        // length, with offsets counted from the start of the meta table.
        buffer.position((int) metaOffset + 12); // version, flags, reserved
        long mapCount = buffer.getInt() & 0xFFFFFFFFL;
        for (long i = 0; i < mapCount; i++) {
            int tag = buffer.getInt();
            long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
            long dataLength = buffer.getInt() & 0xFFFFFFFFL;
            if (tag == EMJI_TAG) {
                ByteBuffer block = font.duplicate();
                // For example, meta at 1000 with a map offset of 40 and a length of 200 gives
                // bytes 1040 up to 1240.
                block.position((int) (metaOffset + dataOffset));
                block.limit((int) (metaOffset + dataOffset + dataLength));
                return new EmojiMetadata(block.slice(), metaOffset + dataOffset);
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
