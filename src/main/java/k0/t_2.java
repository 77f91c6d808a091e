package k0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * A small camera task picked by kind; a is the object it works on, c its completer.
 * Kind 5: the session configuration of camera a has been applied (this runs on a's executor, after
 * every change queued before it), so the completer is told.
 */
public final class t_2 implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public t_2(Object target, int kind, Object payload) {
        this.a = target;
        this.b = kind;
        this.c = payload;
    }

    @Override
    public void run() {
        switch (b) {
            default: {
                ((CallbackToFutureAdapter.Completer) c).set(null);
                return;
            }
        }
    }
}
