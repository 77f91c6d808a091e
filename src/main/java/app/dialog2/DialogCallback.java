/*
 * Receives the common dialog's outcome when the confirm or cancel button is clicked.
 */
package app.dialog2;

public interface DialogCallback {
	/**
	 * 确定的时候
	 */
	void onConfirm();


	/**
	 * 取消的时候
	 */
	void onCancel();
}
