/*
 * Handles clicks on the common dialog's two buttons. It dismisses the dialog, then calls confirm
 * or cancel on the dialog's callback if one is set.
 */
package app.dialog2;

import android.view.View;

public final class CommonDialogClickListener implements View.OnClickListener {

	public final int index;

	public final CommonDialogFragment dialog;

	public CommonDialogClickListener(CommonDialogFragment dialog, int index) {
		this.index = index;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View v) {
		// Index 0 confirms; any other index cancels.
		switch (index) {
			case 0: //确定
				dialog.dismiss();
				DialogCallback callback = dialog.callback;
				if (callback != null) {
					callback.onConfirm();
				}
				break;
			default: //取消
				dialog.dismiss();
				DialogCallback cancelCallback = dialog.callback;
				if (cancelCallback != null) {
					cancelCallback.onCancel();
				}
				break;
		}
	}
}
