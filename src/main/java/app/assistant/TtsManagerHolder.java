package app.assistant;

/**
 * Holds the single TtsManager, created at class load; AudioFocusListener reaches it here.
 */
public abstract class TtsManagerHolder {
    public static final TtsManager instance = new TtsManager();

}
