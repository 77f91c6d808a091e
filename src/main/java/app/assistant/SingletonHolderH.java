package app.assistant;

/**
 * Holds the shared TaskMatcher, built with 0 at class load.
 */
public abstract class SingletonHolderH {
    public static final TaskMatcher instance = new TaskMatcher(0);

}
