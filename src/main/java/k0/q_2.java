package k0;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

/**
 * Takes one value for the camera view code; b says what to do with it. Kind 1: hands the value to
 * the completer a.
 */
public final class q_2 implements Consumer {
    public final int b;
    public final Object a;

    public q_2(int kind, Object target) {
        this.b = kind;
        this.a = target;
    }

    @Override
    public void accept(Object value) {
        switch (b) {
            default: {
                ((CallbackToFutureAdapter.Completer) a).set(value);
                return;
            }
        }
    }
}
