package app.dialog;

/**
 * Button hooks for CommonDialogFragment. Each tap calls exactly one.
 */
public interface DialogCallback {
	void onConfirm();

	void onCancel();
}
