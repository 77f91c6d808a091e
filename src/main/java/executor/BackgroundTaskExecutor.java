/*
 * Runs submitted tasks one at a time, in submission order, on a single daemon thread whose
 * priority is raised before each task.
 */
package executor;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One high-priority background thread for short tasks in order; CommonUtils.getBackgroundTaskExecutor
 * keeps the shared instance.
 */
public final class BackgroundTaskExecutor implements Executor {
    public static volatile BackgroundTaskExecutor instance;

    public final int kind;

    /**
     * The single-thread executor lets a task start only after the previous one has finished.
     */
    private final ExecutorService thread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(final Runnable r) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // setThreadPriority changes the calling thread, so it runs inside the new
                    // thread, before the task.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                    r.run();
                }
            }, "background_task");
            // As a daemon, the thread does not keep the process from exiting.
            t.setDaemon(true);
            return t;
        }
    });

    public BackgroundTaskExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
