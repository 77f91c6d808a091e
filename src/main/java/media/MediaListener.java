package media;

/**
 * Told that a controller's media should move to nextState.
 */
public interface MediaListener {
    void onMediaChanged(MediaController mediaController, MediaState nextState);
}
