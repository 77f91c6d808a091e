package confirm;

/**
 * Told the answer of a permission request (or confirmation): whether it was granted.
 */
public interface ConfirmCallback {
    void onConfirm(boolean confirmed);
}
