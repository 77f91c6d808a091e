// Stand-in for androidx.camera:camera-view's PreviewView (CameraX is not served). There is no camera
// here: the view shows whatever is placed inside it (it is a FrameLayout), and getBitmap() returns
// that picture, which is what the scanner stand-in decodes.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    /** Whether the preview is showing camera frames. */
    public enum StreamState {
        IDLE,
        STREAMING
    }

    /** How the picture is shown (SurfaceView or TextureView). */
    public k0.g_2 a = k0.g_2.PERFORMANCE;
    /** The current way of showing it, built for the latest surface request. */
    public k0.k_2 b;
    /** How the picture is turned to fit the view. */
    public Object c;
    /** The state of the preview stream (idle or streaming). */
    public final androidx.lifecycle.MutableLiveData e = new androidx.lifecycle.MutableLiveData();
    /** The observer of the current camera's preview stream. */
    public final java.util.concurrent.atomic.AtomicReference f = new java.util.concurrent.atomic.AtomicReference();
    /** The information of the camera the preview comes from. */
    public Object h;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The current picture, or null while the view has no size. */
    public Bitmap getBitmap() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether request is best shown on a TextureView: always in the compatible mode. */
    public static boolean b(x.f1_2 request, k0.g_2 mode) {
        return mode == k0.g_2.COMPATIBLE;
    }
}
