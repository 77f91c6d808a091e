package app.label;

/**
 * Gives the text shown for an index (a picker row, an axis value).
 */
public interface LabelResolver {
    String resolve(int index);
}
