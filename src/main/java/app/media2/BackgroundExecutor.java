/*
 * Runs background work on one shared, lazily created scheduled thread pool. Callers go through
 * execute, which fetches the pool via getExecutor and submits the task with no delay. Threads come
 * from the shared NamedThreadFactory, so they are named "ccg-1", "ccg-2" and so on.
 */
package app.media2;

import app.util.Logger;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundExecutor {
    public static final NamedThreadFactory threadFactory = new NamedThreadFactory(0);
    /**
     * Volatile so the double-checked locking in getExecutor never sees a half-built pool.
     */
    public static volatile ScheduledThreadPoolExecutor executor;

    public static ScheduledThreadPoolExecutor getExecutor() {
        int threads;
        if (executor == null) {
            synchronized (BackgroundExecutor.class) {
                if (executor == null) {
                    // Pool size is the processor count clamped to 2..4; for example 1 core gives 2
                    // threads, 3 gives 3, and 8 gives 4.
                    threads = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors(), 4));
                    executor = new ScheduledThreadPoolExecutor(threads, threadFactory);
                    executor.setKeepAliveTime(3, TimeUnit.SECONDS);
                    // With core timeout on, threads idle for 3 seconds exit, so an idle pool holds
                    // no threads.
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    public static void execute(Runnable task) {
        try {
            // A zero delay runs the task as soon as a thread is free. Any Throwable, such as a
            // rejected submission, is only logged, and the task is then dropped.
            getExecutor().schedule(task, 0, TimeUnit.SECONDS);
        } catch (Throwable ignored) {
            Logger.log("MobclickRT", "schedule error:" + ignored.getMessage());
        }
    }
}
