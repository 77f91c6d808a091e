/*
 * Spreads tasks over a fixed pool of eight daemon threads named with a running counter.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pool for blocking I/O work (up to 8 threads); CommonUtils.getGeneralExecutor keeps the shared
 * instance.
 */
public final class GeneralExecutor implements Executor {
    public static volatile GeneralExecutor instance;

    /**
     * Numbers threads in creation order, so the first is "general_io_0".
     */
    private final AtomicInteger count = new AtomicInteger();

    /**
     * A ninth concurrent task waits in the pool's queue until a thread frees up.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "general_io_" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
