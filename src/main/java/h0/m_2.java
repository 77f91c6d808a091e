package h0;

import androidx.camera.lifecycle.c_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A surface that is handed over later: c() is the future of the Surface, p the completer that
 * delivers it (stored by c_2 kind 18).
 */
public final class m_2 {
    public CallbackToFutureAdapter.Completer p;
    private final ListenableFuture surfaceFuture;

    public m_2() {
        surfaceFuture = CallbackToFutureAdapter.getFuture(new c_2(18, this));
    }

    /** The future of the Surface. */
    public ListenableFuture c() {
        return surfaceFuture;
    }
}
