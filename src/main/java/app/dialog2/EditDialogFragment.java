/*
 * Builds an edit dialog with a text field, a title, prefilled text and a hint, all taken from
 * public fields set before showing. The views found in the layout are gathered into a
 * DialogCommonEditBinding, which is handed to the ok button's listener together with this
 * fragment. The cancel button gets its own listener built with this fragment. Input is limited to
 * 20 characters.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.databinding.DialogCommonEditBinding;
import app.telemetry.AnalyticsDispatcher;

import com.google.android.material.datepicker.s_2;
import com.selviro.langsdom.R;

import app.util.StringUtils;

/**
 * 修改弹框
 */
public class EditDialogFragment extends DialogFragment {

	/**
	 * Text receiver kept on the fragment, which both click listeners are given.
	 */
	public TextCallback listener;

	public String text;
	public String title;
	public String hint;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_common_edit, null, false);
		// Each view is required, and id tracks the current lookup, so the exception below names
		// the first view that is missing.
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
							id = R.id.view_height_line;
							View viewHeightLine = AnalyticsDispatcher.findChildViewById(view, id);
							if (viewHeightLine != null) {
								id = R.id.view_width_line;
								View viewWidthLine = AnalyticsDispatcher.findChildViewById(view, id);
								if (viewWidthLine != null) {
									ConstraintLayout layout = (ConstraintLayout) view;
									// Bundles the views that were found; the ok listener receives
									// this binding along with the fragment.
									DialogCommonEditBinding binding = new DialogCommonEditBinding(layout, tvCancel,
											tvMsg, tvMsgTitle, tvOk, viewHeightLine, viewWidthLine);
									// Text, title and hint are applied only when they are not
									// empty; otherwise the layout's own values stay.
									if (!StringUtils.isEmpty(text)) {
										tvMsg.setText(text);
									}
									if (!StringUtils.isEmpty(title)) {
										tvMsgTitle.setText(title);
									}
									if (!StringUtils.isEmpty(hint)) {
										tvMsg.setHint(hint);
									}
									builder.setView(layout);
									// The filter is set after setText, so the 20-character limit
									// applies to later edits rather than trimming the prefilled
									// text.
									tvMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
									tvOk.setOnClickListener(new com.youth.banner.adapter.a_2(this, 17, binding));
									tvCancel.setOnClickListener(new s_2(20, this));
									Dialog dialog = builder.create();
									// Taps outside the dialog don't dismiss it, and the window is
									// transparent and dimmed to 0.4, as in the other dialogs.
									dialog.setCanceledOnTouchOutside(false);
									dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									dialog.getWindow().setDimAmount(0.4f);
									return dialog;
								}
							}
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
