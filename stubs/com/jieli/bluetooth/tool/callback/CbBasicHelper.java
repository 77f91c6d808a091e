/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.tool.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Keeps listeners of type T and posts each event to all of them on the handler's thread. */
public class CbBasicHelper<T> {
    /** One event, delivered once per listener. */
    public interface ICallbackHandler<T> {
        void onCallback(T callback);
    }

    public final Handler handler;
    public final List<T> callbacks = new ArrayList<>();

    /** Delivers on the main thread. */
    public CbBasicHelper() {
        this(null);
    }

    public CbBasicHelper(Handler handler) {
        this.handler = handler == null ? new Handler(Looper.getMainLooper()) : handler;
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

    public void postCbEvent(ICallbackHandler<T> event) {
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
