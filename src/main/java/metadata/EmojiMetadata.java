package metadata;

import java.nio.ByteBuffer;

/**
 * The emoji metadata an emoji font carries in its "meta" table (tag "Emji"): the raw block and
 * where it was found in the font file.
 */
public final class EmojiMetadata {
    public final ByteBuffer data;
    public final long offset;

    public EmojiMetadata(ByteBuffer data, long offset) {
        this.data = data;
        this.offset = offset;
    }
}
