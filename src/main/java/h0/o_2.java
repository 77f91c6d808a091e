package h0;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import androidx.camera.lifecycle.c_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * One output surface of a surface processor, as its consumer gets it. Closing it completes its
 * close future (k is that future's completer, stored by c_2 kind 19).
 */
public final class o_2 {
    public final Surface a;
    public final int b;
    public final Size c;
    public final Rect d;
    public final int e;
    public final boolean f;
    public final z.t_2 g;
    public CallbackToFutureAdapter.Completer k;
    private final ListenableFuture closeFuture;
    private boolean closed;

    public o_2(Surface surface, int format, Size size, Rect cropRect, int rotationDegrees, boolean mirroring, z.t_2 camera) {
        this.a = surface;
        this.b = format;
        this.c = size;
        this.d = cropRect;
        this.e = rotationDegrees;
        this.f = mirroring;
        this.g = camera;
        closeFuture = CallbackToFutureAdapter.getFuture(new c_2(19, this));
    }

    /** Done once the output is closed. */
    public ListenableFuture h() {
        return closeFuture;
    }

    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        k.set(null);
    }
}
