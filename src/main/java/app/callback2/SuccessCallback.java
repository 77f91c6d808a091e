package app.callback2;

/**
 * Callback interface with one method that takes no arguments and returns nothing.
 */
public interface SuccessCallback {
    void onSuccess();
}
