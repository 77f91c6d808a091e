/*
 * Confirm and cancel hooks, which CommonDialogClickListener calls after it dismisses a
 * CommonDialogFragment.
 */
package app.dialog;

public interface DialogCallback extends app.dialog2.DialogCallback {
	void onConfirm();

	void onCancel();
}
