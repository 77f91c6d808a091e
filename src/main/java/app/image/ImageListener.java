package app.image;

/**
 * Told to stop what a list item is loading or playing (e.g. when the item leaves the screen).
 */
public interface ImageListener {
    void stopLoading();
}
