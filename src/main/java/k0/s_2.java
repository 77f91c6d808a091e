package k0;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Shows the camera picture on a SurfaceView: once the view's surface exists, it is handed to the
 * current request; the listener runs when the camera lets go of it.
 */
public final class s_2 extends k_2 {
    public s_2(FrameLayout parent, Object transformation) {
        super(parent, transformation);
    }

    @Override
    public void e(x.f1_2 request, Listener listener) {
        SurfaceView surfaceView = new SurfaceView(a.getContext());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            private boolean provided;

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (provided) {
                    return;
                }
                provided = true;
                request.a(holder.getSurface(), androidx.core.content.ContextCompat.getMainExecutor(a.getContext()), result -> listener.a());
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        a.removeAllViews();
        a.addView(surfaceView);
    }
}
