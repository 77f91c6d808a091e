package za;

import androidx.lifecycle.Observer;

/**
 * Swaps the observers of an observable on the main thread: kind 1 removes c (if any) from a's value
 * and adds d in its place.
 */
public final class a_2 implements Runnable {
    public final qa.j_2 a;
    public final Object c;
    public final Object d;
    public final int b;

    public a_2(qa.j_2 observable, Object oldObserver, Object newObserver, int kind) {
        this.a = observable;
        this.c = oldObserver;
        this.d = newObserver;
        this.b = kind;
    }

    @Override
    public void run() {
        switch (b) {
            default: {
                if (c != null) {
                    a.a.removeObserver((Observer) c);
                }
                a.a.observeForever((Observer) d);
                return;
            }
        }
    }
}
