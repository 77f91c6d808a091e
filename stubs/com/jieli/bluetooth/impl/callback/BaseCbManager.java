/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.impl.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Keeps listeners of type T and delivers each event to all of them on the handler's thread. */
public class BaseCbManager<T> {
    /** One event, delivered once per listener. */
    public interface CallbackImpl<T> {
        void onCallback(T callback);
    }

    public final Handler handler;
    public final List<T> callbacks = new ArrayList<>();

    public BaseCbManager() {
        this(new Handler(Looper.getMainLooper()));
    }

    public BaseCbManager(Handler handler) {
        this.handler = handler;
    }

    public boolean addCallback(T callback) {
        synchronized (callbacks) {
            if (callback == null || callbacks.contains(callback)) {
                return false;
            }
            return callbacks.add(callback);
        }
    }

    public boolean removeCallback(T callback) {
        synchronized (callbacks) {
            return callbacks.remove(callback);
        }
    }

    public void callbackEvent(CallbackImpl<T> event) {
        if (event == null) {
            return;
        }
        Runnable task = () -> {
            List<T> list;
            synchronized (callbacks) {
                list = new ArrayList<>(callbacks);
            }
            for (T callback : list) {
                event.onCallback(callback);
            }
        };
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void release() {
        synchronized (callbacks) {
            callbacks.clear();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
