package x;

import android.graphics.Rect;

/**
 * How a surface's picture must be turned to show upright: the crop rectangle and the rotation in
 * degrees (b).
 */
public final class j_2 {
    public final Rect a;
    public final int b;

    public j_2(Rect cropRect, int rotationDegrees) {
        this.a = cropRect;
        this.b = rotationDegrees;
    }
}
