/*
 * Receives the Surface resolved for an edge and wraps it, together with the format, size, crop,
 * rotation, mirroring and camera fixed at construction, in an o_2.
 */
package h0;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The step that, once an edge's surface is ready, wraps it as the output (o_2) its consumer gets.
 */
public final class l_2 implements c0.a_2 {
    public final n_2 a;
    public final m_2 b;
    public final int c;
    public final Size d;
    public final Rect e;
    public final int f;
    public final boolean g;
    public final z.t_2 h;

    /**
     * All values are captured at construction, so later rotation changes on the edge do not reach
     * this output.
     */
    public l_2(n_2 edge, m_2 surface, int format, Size size, Rect cropRect, int rotationDegrees, boolean mirroring, z.t_2 camera) {
        this.a = edge;
        this.b = surface;
        this.c = format;
        this.d = size;
        this.e = cropRect;
        this.f = rotationDegrees;
        this.g = mirroring;
        this.h = camera;
    }

    @Override
    public ListenableFuture apply(Object input) {
        // The input is the Surface that m_2's future delivered.
        Surface surface = (Surface) input;
        o_2 output = new o_2(surface, c, d, e, f, g, h);
        // The finished output is returned already wrapped in c0.h with kind 0.
        return new c0.h(0, output);
    }
}
