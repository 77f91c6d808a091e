/*
 * Posts Runnables to the main looper through one shared Handler.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行: 把任务投递到主线程的 Handler.
 */
public final class MainThreadExecutor {

    private static Handler handler;

    private MainThreadExecutor() {
    }

    /**
     * The Handler is created on first use, under the class lock, so only one is ever made.
     */
    public static synchronized void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }
}
