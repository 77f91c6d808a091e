package app.confirm;

/**
 * Told how a permission prompt ended: confirmed is true when everything asked for was granted.
 * The prompt dialog is dismissed either way.
 */
public interface DismissListener {
    void onDismissed(boolean confirmed);
}
