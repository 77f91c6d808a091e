package graphics;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

/**
 * Kind 0: once the camera is done with a surface it was given (the result passed to accept), the
 * surface and the texture behind it are released.
 */
public final class SurfaceReleaser implements Consumer {
    public final Surface surface;
    public final int kind;
    public final SurfaceTexture texture;

    public SurfaceReleaser(Surface surface, int kind, SurfaceTexture texture) {
        this.surface = surface;
        this.kind = kind;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            default: {
                surface.release();
                texture.release();
                return;
            }
        }
    }
}
