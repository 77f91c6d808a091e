/*
 * Converts a resource either by passing it through unchanged or by extracting the bytes of an
 * animated GIF drawable's buffer into a byte resource. The mode given at construction picks which
 * path runs.
 */
package app.media;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import app.util.ByteBufferUtil;
import app.util.SafeArray;
import com.bumptech.glide.load.resource.bytes.BytesResource;

public final class BufferTransformer implements BitmapTransformer {

    /**
     * Shared pass-through instance with mode 0.
     */
    public static final BufferTransformer IDENTITY;

    public final int mode;
    static {
        IDENTITY = new BufferTransformer(0);
    }

    public BufferTransformer(int i) {
        this.mode = i;
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        switch (this.mode) {
            case 0:
                return resource;
            default:
                // Works on a read-only view, so the drawable's own buffer keeps its position and
                // limit.
                ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
                AtomicReference atomicReference = ByteBufferUtil.BUFFER_REF;
                SafeArray safeArray = null;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    byte[] array = buffer.array();
                    int arrayOffset = buffer.arrayOffset();
                    int limit = buffer.limit();
                    safeArray = new SafeArray(arrayOffset, limit, array);
                }
                byte[] bytes;
                // The backing array is returned directly only when the buffer is writable, backed
                // by an array, and spans that whole array from offset 0; otherwise the bytes are
                // copied.
                if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.length) {
                    bytes = buffer.array();
                } else {
                    // Copy the whole readable content through a separate read-only view.
                    ByteBuffer readOnly = buffer.asReadOnlyBuffer();
                    // Copies from index 0 up to the limit, so bytes before the view's current
                    // position are included too.
                    bytes = new byte[readOnly.limit()];
                    ((Buffer) readOnly).position(0);
                    readOnly.get(bytes);
                }
                return new BytesResource(bytes);
        }
    }
}
