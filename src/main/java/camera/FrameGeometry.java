/*
 * Immutable frame description whose equals, hashCode and toString all read the same three fields,
 * so equal geometries also hash alike.
 */
package camera;

import android.graphics.Rect;
import android.util.Size;

import java.util.Objects;

/** The size, crop rectangle and pixel format of camera frames; equal when all three are. */
public final class FrameGeometry {
    public final Size size;
    public final Rect cropRect;
    public final int format;

    public FrameGeometry(Size size, Rect cropRect, int format) {
        this.size = size;
        this.cropRect = cropRect;
        this.format = format;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FrameGeometry)) {
            return false;
        }
        FrameGeometry geometry = (FrameGeometry) other;
        // Format is an int compared by value; Objects.equals also accepts a null size or crop
        // rectangle on both sides.
        return format == geometry.format && Objects.equals(size, geometry.size) && Objects.equals(cropRect, geometry.cropRect);
    }

    @Override
    public int hashCode() {
        // Mixes the fields in a fixed order with the 1000003 multiply-xor scheme; this line needs
        // a non-null size and cropRect.
        return ((size.hashCode() ^ 1000003) * 1000003 ^ cropRect.hashCode()) * 1000003 ^ format;
    }

    @Override
    public String toString() {
        return "FrameGeometry{size=" + size + ", cropRect=" + cropRect + ", format=" + format + "}";
    }
}
