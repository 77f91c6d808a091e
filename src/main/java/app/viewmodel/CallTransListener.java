package app.viewmodel;

/**
 * Told about the call translation model: the translation delay (ms) and whether translation is on.
 */
public interface CallTransListener {
    void onDelay(long delayMillis);

    void onStateChanged(boolean enabled);
}
