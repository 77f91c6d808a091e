package app.decode;

import android.graphics.Bitmap;

/**
 * Supplies the bitmaps a decoder draws frames into, and takes them back.
 */
public interface BitmapSupplier {

    Bitmap obtain(int width, int height, Bitmap.Config config);

    void release(Bitmap bitmap);
}
