package picker;

/**
 * Told that the media a preview page shows changed.
 */
public interface PreviewListener {
    void notifyChange();
}
