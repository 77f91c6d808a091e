package k0;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;

import app.callback2.DispatchCallback;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Shows the camera picture on a TextureView. h_2 is the surface request being answered; i says a
 * surface was already handed over for it; k holds the completer waiting for the next frame (see
 * c_2 kind 24).
 */
public final class v extends k_2 {
    public x.f1_2 h_2;
    public boolean i;
    public AtomicReference k = new AtomicReference();

    public v(FrameLayout parent, Object transformation) {
        super(parent, transformation);
    }

    @Override
    public void e(x.f1_2 request, Runnable listener) {
        h_2 = request;
        i = false;
        TextureView textureView = new TextureView(a.getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                if (i) {
                    return;
                }
                i = true;
                Surface surface = new Surface(texture);
                // DispatchCallback kind 5 hands the surface to the request.
                ListenableFuture result = CallbackToFutureAdapter.getFuture(new DispatchCallback(v.this, 5, surface));
                result.addListener(() -> {
                    surface.release();
                    listener.run();
                }, ContextCompat.getMainExecutor(a.getContext()));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                Object completer = k.getAndSet(null);
                if (completer != null) {
                    ((CallbackToFutureAdapter.Completer) completer).set(null);
                }
            }
        });
        a.removeAllViews();
        a.addView(textureView);
    }
}
