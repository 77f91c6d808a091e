/*
 * Text-entry dialog. It inflates an edit layout, checks each required view and applies an optional
 * title and hint. It limits input to 30 characters, then gives the OK click to a_2 with a binding
 * of the views and the cancel click to s_2. Whenever the dialog is dismissed, onDismiss calls the
 * callback's onCancel if a callback is set.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.s_2;
import com.selviro.langsdom.R;
import com.youth.banner.adapter.a_2;

import app.databinding.AiDialogCommonEditBinding;
import app.telemetry.AnalyticsDispatcher;
import app.util.AppUtils;

public class EditDialogFragment extends DialogFragment {
	public ResultCallback callback;
	public String title;
	public String hint;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder iOSDialog = new AlertDialog.Builder(this.requireActivity());
		View view = this.requireActivity().getLayoutInflater()
				.inflate(R.layout.ai_dialog_common_edit, null, false);
		// id tracks the view being looked up, so a failed lookup reports that view's resource name
		// in the exception below.
		int id = R.id.msg_header_container;
		ConstraintLayout msgHeaderContainer = (ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, id);
		if (msgHeaderContainer != null) {
			id = R.id.tv_cancel;
			TextView tvCancel = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
			if (tvCancel != null) {
				id = R.id.tv_msg;
				EditText tvMsg = (EditText) AnalyticsDispatcher.findChildViewById(view, id);
				if (tvMsg != null) {
					id = R.id.tv_msg_title;
					TextView tvMsgTitle = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
					if (tvMsgTitle != null) {
						id = R.id.tv_ok;
						TextView tvOk = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
						if (tvOk != null) {
							ConstraintLayout rootView = (ConstraintLayout) view;
							AiDialogCommonEditBinding binding = new AiDialogCommonEditBinding(
									rootView, tvCancel, tvMsg, tvMsgTitle, tvOk);

							// A null or empty title or hint leaves the layout's own text in place.
							if (!AppUtils.isNullOrEmpty(title)) {
								tvMsgTitle.setText(title);
							}
							if (!AppUtils.isNullOrEmpty(hint)) {
								tvMsg.setHint(hint);
							}
							iOSDialog.setView(rootView);
							// The length filter cuts off anything past 30 characters, whether
							// typed or pasted.
							tvMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
							tvOk.setOnClickListener(new a_2(this, 12, binding));
							tvCancel.setOnClickListener(new s_2(15, this));
							AlertDialog dialog = iOSDialog.create();
							// Only the buttons or other dismiss paths close it; taps outside do
							// not.
							dialog.setCanceledOnTouchOutside(false);
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
							dialog.getWindow().setDimAmount(0.4f);
							return dialog;
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null, with id naming the first missing view.
		String resourceName = view.getResources().getResourceName(id);
		String message = "Missing required view with ID: ".concat(resourceName);
		throw new NullPointerException(message);
	}

	/**
	 * This runs for every dismissal, whatever caused it, so onCancel here is not limited to the
	 * cancel button.
	 */
	@Override
	public final void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (callback != null) {
			callback.onCancel();
		}
	}
}
