package app.confirm;

/**
 * Answer of a confirm prompt.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
