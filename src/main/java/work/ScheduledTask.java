package work;

/**
 * A scheduled piece of work that can be cancelled; TaskRunnable kind 27 cancels every pending one
 * and flags it.
 */
public abstract class ScheduledTask {
    public boolean cancelled;

    public abstract void cancel();
}
