package h0;

import android.graphics.Rect;

/**
 * How one output of a surface processor is made from its input: target c (the use-case target
 * bits), crop rectangle d, rotation f in degrees and whether it is mirrored (g).
 */
public final class c_2 {
    public final int c;
    public final Rect d;
    public final int f;
    public final boolean g;

    public c_2(int target, Rect cropRect, int rotationDegrees, boolean mirroring) {
        this.c = target;
        this.d = cropRect;
        this.f = rotationDegrees;
        this.g = mirroring;
    }
}
