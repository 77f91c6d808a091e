package app.log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.media2.DispatchTask;

/**
 * Runs queued {@link LogRecord}s on its executor: each runner (DispatchTask kind 21) takes records
 * one at a time until the queue is empty; timings are logged to logger at FINE.
 */
public final class LogChannel {
    public static final Logger logger = Logger.getLogger(LogChannel.class.getName());

    public final Config config;
    private final ArrayDeque<LogRecord> records = new ArrayDeque<>();
    private final DispatchTask runner = new DispatchTask(21, this);

    public LogChannel(Executor executor) {
        this.config = new Config(executor);
    }

    /** The executor the runners are started on. */
    public static final class Config {
        public final Executor executor;

        Config(Executor executor) {
            this.executor = executor;
        }
    }

    /** Queues the record and starts a runner for it. */
    public void schedule(LogRecord record) {
        synchronized (this) {
            records.add(record);
        }
        config.executor.execute(runner);
    }

    /** Takes the next record off the queue, or null when it is empty. Call under this channel's lock. */
    public LogRecord nextRecord() {
        return records.poll();
    }

    /** Runs one record's work for the runner. */
    public static void runRecord(LogChannel runner, LogRecord record) {
        record.task.run();
    }
}
