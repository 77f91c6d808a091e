package app.log;

/**
 * One piece of work queued on a {@link LogChannel}: source names the queue it came from (for the
 * timing lines of the log), task is the work.
 */
public final class LogRecord {
    public final String source;
    public final Runnable task;

    public LogRecord(String source, Runnable task) {
        this.source = source;
        this.task = task;
    }

    @Override
    public String toString() {
        return source;
    }
}
