package x;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * A request from a camera (c) for a surface to draw its preview into. The provider answers with
 * a(surface, ...); b(...) registers who is told how the picture must be turned.
 */
public final class f1_2 {
    /** The resolution the camera wants the surface in. */
    public final Size size;
    public final z.t_2 c;
    private Surface surface;
    private Consumer resultListener;
    private Executor resultExecutor;
    private e1_2 transformationListener;
    private Executor transformationExecutor;
    private j_2 transformationInfo;

    public f1_2(Size size, z.t_2 camera) {
        this.size = size;
        this.c = camera;
    }

    /**
     * Hands over the surface. resultListener is told (on executor) once the camera is done with it;
     * with no camera frames here, that is when the request is answered again (it gets the released
     * surface).
     */
    public void a(Surface surface, Executor executor, Consumer resultListener) {
        Surface previous;
        Consumer previousListener;
        Executor previousExecutor;
        synchronized (this) {
            previous = this.surface;
            previousListener = this.resultListener;
            previousExecutor = this.resultExecutor;
            this.surface = surface;
            this.resultListener = resultListener;
            this.resultExecutor = executor;
        }
        if (previous != null && previousListener != null) {
            Surface released = previous;
            previousExecutor.execute(() -> previousListener.accept(released));
        }
    }

    /** Registers listener (run on executor); it is told the current transformation at once. */
    public void b(Executor executor, e1_2 listener) {
        j_2 info;
        synchronized (this) {
            this.transformationListener = listener;
            this.transformationExecutor = executor;
            info = transformationInfo;
        }
        if (info != null) {
            executor.execute(() -> listener.b(info));
        }
    }

    /** Takes the new transformation and tells the registered listener. */
    public void e(j_2 info) {
        e1_2 listener;
        Executor executor;
        synchronized (this) {
            transformationInfo = info;
            listener = transformationListener;
            executor = transformationExecutor;
        }
        if (listener != null) {
            executor.execute(() -> listener.b(info));
        }
    }
}
