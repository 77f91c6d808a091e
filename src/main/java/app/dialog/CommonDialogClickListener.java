/*
 * Handles the two buttons of CommonDialogFragment. Index 0 dismisses the dialog and calls
 * onConfirm; any other index dismisses it and calls onCancel. The callback is read from the dialog
 * at click time, and when it is null the click only closes the dialog.
 */
package app.dialog;

import android.view.View;

public final class CommonDialogClickListener implements View.OnClickListener {
	public final int index;
	public final CommonDialogFragment dialog;

	public CommonDialogClickListener(CommonDialogFragment dialog, int index) {
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View clickedView) {
		CommonDialogFragment dialog;
		switch (this.index) {
			case 0:
				dialog = this.dialog;
				dialog.dismiss();
				if (dialog.callback != null) {
					dialog.callback.onConfirm();
				}
				break;
			default:
				dialog = this.dialog;
				dialog.dismiss();
				if (dialog.callback != null) {
					dialog.callback.onCancel();
				}
		}

	}
}
