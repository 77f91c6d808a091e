/*
 * Callback with one method for cancelling and one that receives submitted text.
 */
package app.dialog;

public interface ResultCallback {
    void onCancel();
    void onTextSubmitted(String text);
}
