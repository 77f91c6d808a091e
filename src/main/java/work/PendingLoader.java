package work;

/**
 * A load whose result is handed on by dispatch; TaskRunnable kind 25 marks it finished first.
 */
public abstract class PendingLoader {
    public boolean finished;

    public abstract void dispatch();
}
