package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Hands one lifecycle event to a registry, at most once (a later run does nothing).
 */
public final class h implements Runnable {
    public final LifecycleRegistry a;
    public final Lifecycle.Event b;
    private boolean executed;

    public h(LifecycleRegistry registry, Lifecycle.Event event) {
        this.a = registry;
        this.b = event;
    }

    @Override
    public void run() {
        if (!executed) {
            a.handleLifecycleEvent(b);
            executed = true;
        }
    }
}
