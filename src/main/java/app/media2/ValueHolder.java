package app.media2;

/**
 * A box for one value that is filled in after the holder was handed to a callback.
 */
public final class ValueHolder {
    public Object value;
}
