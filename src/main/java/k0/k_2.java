package k0;

import android.widget.FrameLayout;

/**
 * The way a preview view shows the camera picture: a is the view it shows it in, b how the
 * picture is turned. e(request, listener) answers a surface request.
 */
public abstract class k_2 {
    public final FrameLayout a;
    public final Object b;

    public k_2(FrameLayout parent, Object transformation) {
        this.a = parent;
        this.b = transformation;
    }

    /** Told (a()) once the camera no longer uses the surface it was given. */
    public interface Listener {
        void a();
    }

    /** Answers request with a surface; listener is told once the camera no longer uses it. */
    public abstract void e(x.f1_2 request, Listener listener);
}
