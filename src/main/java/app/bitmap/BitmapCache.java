package app.bitmap;

import android.graphics.Bitmap;

/**
 * A pool of bitmaps for reuse.
 */
public interface BitmapCache {

    /** A bitmap of this size and config, cleared. */
    Bitmap obtain(int width, int height, Bitmap.Config config);

    /** A bitmap of this size and config whose pixels may hold old content. */
    Bitmap obtainDirty(int width, int height, Bitmap.Config config);

    /** Hands a bitmap back to the pool. */
    void release(Bitmap bitmap);

    /** Frees what the pool holds, as far as the memory level asks. */
    void trim(int level);

    /** Frees everything the pool holds. */
    void clear();
}
