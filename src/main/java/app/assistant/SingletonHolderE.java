package app.assistant;

/**
 * Holds the app-wide AuthManager, created when this class first loads.
 */
public abstract class SingletonHolderE {
    public static final AuthManager instance = new AuthManager();

}
