package loader;

import app.media2.AudioPlayerHolder;

/**
 * Told how loading the emoji font ended (TaskRunnable kind 4): the loaded font, or the failure.
 */
public interface FontLoadCallback {
    void onLoaded(AudioPlayerHolder loaded);

    void onFailed(Throwable error);
}
