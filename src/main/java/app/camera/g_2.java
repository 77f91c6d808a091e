package app.camera;

import android.graphics.RectF;

/**
 * Transform helpers of the camera code.
 */
public final class g_2 {
    /** The normalized device rectangle, from (-1, -1) to (1, 1). */
    public static final RectF a = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);

    private g_2() {
    }
}
