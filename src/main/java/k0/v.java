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
 * c_2 kind 24); pendingResult is the future of the surface handed over, done once the camera lets
 * go of it; sppEvent is told then (once).
 */
public final class v extends k_2 {
    public x.f1_2 h_2;
    public boolean i;
    public AtomicReference k = new AtomicReference();
    public ListenableFuture pendingResult;
    public Listener sppEvent;

    public v(FrameLayout parent, Object transformation) {
        super(parent, transformation);
    }

    @Override
    public void e(x.f1_2 request, Listener listener) {
        h_2 = request;
        sppEvent = listener;
        i = false;
        TextureView textureView = new TextureView(a.getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                if (i || h_2 == null) {
                    return;
                }
                i = true;
                Surface surface = new Surface(texture);
                x.f1_2 answered = h_2;
                // DispatchCallback kind 5 hands the surface to the request.
                ListenableFuture result = CallbackToFutureAdapter.getFuture(new DispatchCallback(v.this, 5, surface));
                pendingResult = result;
                // DeferredAction kind 1 releases the surface and tells sppEvent.
                result.addListener(new aichat.DeferredAction(v.this, surface, result, answered, 1), ContextCompat.getMainExecutor(a.getContext()));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (pendingResult == null) {
                    return true;
                }
                // The camera still draws into the surface: the texture is released once it lets go.
                pendingResult.addListener(texture::release, ContextCompat.getMainExecutor(a.getContext()));
                return false;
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
