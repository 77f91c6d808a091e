package app.format;

/**
 * Turns a value into the text shown for it.
 */
public interface ValueFormatter {

    String format(Object value);
}
