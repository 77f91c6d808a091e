package z;

import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers an observable's values to one observer (b) on its executor (c), while a is true;
 * clearing a switches the delivery off.
 */
public final class l0_2 implements Observer {
    public final AtomicBoolean a = new AtomicBoolean(true);
    public final Observer b;
    public final Executor c;

    public l0_2(Executor executor, Observer observer) {
        this.c = executor;
        this.b = observer;
    }

    @Override
    public void onChanged(Object value) {
        if (!a.get()) {
            return;
        }
        c.execute(() -> {
            if (a.get()) {
                b.onChanged(value);
            }
        });
    }
}
