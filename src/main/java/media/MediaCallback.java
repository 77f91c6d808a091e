package media;

/**
 * Asked to tell its listener that the media it shows changed.
 */
public interface MediaCallback {
    void notifyListener();
}
