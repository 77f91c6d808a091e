package com.galvozo.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程工具: 后台线程池和主线程 Handler.
 */
public final class ThreadUtils {
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Runs the task on a background thread; its result comes through the returned Future. */
    public static <T> Future<T> postOnBackgroundThread(Callable<T> task) {
        return backgroundExecutor.submit(task);
    }

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void postOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** Throws when not called on the main thread. */
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
