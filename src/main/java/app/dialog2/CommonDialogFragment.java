/*
 * Builds a confirm dialog from a custom layout, filled from public fields that are set before
 * showing: a title or icon, a message, the ok text and an optional cancel button. Clicks go
 * through CommonDialogClickListener, which dismisses the dialog and notifies the callback.
 * onDestroyView resets the fields, so a reused instance starts again from defaults.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.telemetry.AnalyticsDispatcher;

import com.selviro.langsdom.R;

import app.util.StringUtils;

/**
 * 公共弹框
 */
public class CommonDialogFragment extends DialogFragment {

	public String title = "";
	public String message = "";
	public String okText = "";
	/**
	 * A nonzero value shows this drawable in place of the title.
	 */
	public int iconRes;

	/**
	 * False hides the cancel button and its divider.
	 */
	public boolean showCancel = true;

	/**
	 * Notified when a button is clicked; cleared when the view is destroyed.
	 */
	public DialogCallback callback;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_common, null, false);
		int id = R.id.iv_msg_icon;
		// Each required view is looked up in turn, and id keeps the last id tried, so the
		// exception below names the first view that is missing.
		ImageView ivMsgIcon = (ImageView) AnalyticsDispatcher.findChildViewById(view, id);
		if (ivMsgIcon != null) {
			id = R.id.msg_header_container;
			if (AnalyticsDispatcher.findChildViewById(view, id) != null) {
				id = R.id.tv_cancel;
				TextView tvCancel = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
				if (tvCancel != null) {
					id = R.id.tv_msg;
					TextView tvMsg = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
					if (tvMsg != null) {
						id = R.id.tv_msg_title;
						TextView tvMsgTitle = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
						if (tvMsgTitle != null) {
							id = R.id.tv_ok;
							TextView tvOk = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
							if (tvOk != null) {
								id = R.id.view_height_line;
								if (AnalyticsDispatcher.findChildViewById(view, id) != null) {
									id = R.id.view_width_line;
									View viewWidthLine = AnalyticsDispatcher.findChildViewById(view, id);
									if (viewWidthLine != null) {
										ConstraintLayout rootView = (ConstraintLayout) view;
										builder.setView(rootView);
										tvMsgTitle.setText(title);
										tvMsg.setText(message);
										// Empty ok text keeps the layout's own label.
										if (!StringUtils.isEmpty(okText)) {
											tvOk.setText(okText);
										}
										if (iconRes != 0) {
											ivMsgIcon.setVisibility(View.VISIBLE);
											tvMsgTitle.setVisibility(View.GONE);
											ivMsgIcon.setImageResource(iconRes);
										} else {
											ivMsgIcon.setVisibility(View.GONE);
											tvMsgTitle.setVisibility(View.VISIBLE);
										}
										if (showCancel) {
											tvCancel.setVisibility(View.VISIBLE);
											viewWidthLine.setVisibility(View.VISIBLE);
										} else {
											tvCancel.setVisibility(View.GONE);
											// INVISIBLE keeps the divider's space in the layout,
											// unlike the cancel button, which is GONE.
											viewWidthLine.setVisibility(View.INVISIBLE);
										}
										// Index 0 on the ok button confirms, and index 1 on the
										// cancel button cancels.
										tvOk.setOnClickListener(new CommonDialogClickListener(this, 0));
										tvCancel.setOnClickListener(new CommonDialogClickListener(this, 1));
										Dialog dialog = builder.create();
										// Taps outside the dialog don't close it. The window
										// background is transparent so the layout's own shape
										// shows, and the screen behind is dimmed to 0.4.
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
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Restores defaults once the view is gone: no callback or icon, cancel shown, empty title and
	 * message, ok text from the string resource, and cancelable again.
	 */
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.callback = null;
		iconRes = 0;
		showCancel = true;
		title = "";
		message = "";
		okText = getString(R.string.ok);
		setCancelable(true);
	}
}
