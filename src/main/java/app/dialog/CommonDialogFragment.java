/*
 * Reusable confirm/cancel dialog. The caller sets the public fields (title, message, confirmText,
 * iconRes, showCancel, callback) before showing it. onCreateDialog inflates the layout, checks
 * every required view, fills them from those fields and routes both buttons through
 * CommonDialogClickListener. onDestroyView puts the fields back to their defaults so the same
 * instance can be shown again.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;
import app.util.AppUtils;

public class CommonDialogFragment extends DialogFragment {
	public final String cancelText;
	public boolean showCancel;
	public int iconRes;
	public String title = "";
	public String message = "";
	public String confirmText = "";
	public DialogCallback callback;

	public CommonDialogFragment() {
		this.cancelText = "";
		this.showCancel = true;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder iOSDialog = new AlertDialog.Builder(this.requireActivity());
		View view = this.requireActivity().getLayoutInflater()
				.inflate(R.layout.ai_dialog_common, null, false);
		// Each required view is looked up in turn, and id keeps the last one tried. The first null
		// lookup falls through to the end, which reports that id in the exception.
		int id = R.id.iv_msg_icon;
		ImageView ivMsgIcon = (ImageView) AnalyticsDispatcher.findChildViewById(view, id);
		if (ivMsgIcon != null) {
			id = R.id.msg_header_container;
			ConstraintLayout msgHeaderContainer = (ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, id);
			if (msgHeaderContainer != null) {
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
								View viewHeightLine = AnalyticsDispatcher.findChildViewById(view, id);
								if (viewHeightLine != null) {
									id = R.id.view_width_line;
									View viewWidthLine = AnalyticsDispatcher.findChildViewById(view, id);
									if (viewWidthLine != null) {
										ConstraintLayout rootView = (ConstraintLayout) view;
										iOSDialog.setView(rootView);
										tvMsgTitle.setText(this.title);
										tvMsg.setText(this.message);
										// A null or empty confirmText keeps the label the layout
										// gives tvOk.
										if (!AppUtils.isNullOrEmpty(this.confirmText)) {
											tvOk.setText(this.confirmText);
										}

										if (!AppUtils.isNullOrEmpty(this.cancelText)) {
											tvCancel.setText(this.cancelText);
										}

										// Zero means no icon, which is also the value
										// onDestroyView restores.
										if (this.iconRes != 0) {
											// 使用图标替代标题
											ivMsgIcon.setVisibility(View.VISIBLE);
											tvMsgTitle.setVisibility(View.GONE);
											ivMsgIcon.setImageResource(this.iconRes);
										} else {
											ivMsgIcon.setVisibility(View.GONE);
											tvMsgTitle.setVisibility(View.VISIBLE);
										}

										if (this.showCancel) {
											// 如果显示取消按钮，则显示相关控件
											tvCancel.setVisibility(View.VISIBLE);
											viewWidthLine.setVisibility(View.VISIBLE);
										} else {
											// 如果不显示取消按钮，则隐藏相关控件
											tvCancel.setVisibility(View.GONE);
											// The divider is INVISIBLE rather than GONE, so it
											// still takes up its space in the layout.
											viewWidthLine.setVisibility(View.INVISIBLE);
										}

										// OK uses index 0 (confirm), and cancel uses index 1,
										// which the listener handles in its default cancel branch.
										tvOk.setOnClickListener(new CommonDialogClickListener(this, 0));
										tvCancel.setOnClickListener(new CommonDialogClickListener(this, 1));
										AlertDialog dialog = iOSDialog.create();
										// Taps outside do not close the dialog. Only the buttons
										// or the fragment's cancelable setting decide that.
										dialog.setCanceledOnTouchOutside(false);
										// A transparent window background lets the layout's own
										// shape show, and the area behind is dimmed to 40 percent.
										dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

		// Reached only when a lookup failed; id then names the first missing view.
		String resourceName = view.getResources().getResourceName(id);
		String message = "Missing required view with ID: ".concat(resourceName);
		throw new NullPointerException(message);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.callback = null;
		this.iconRes = 0;
		this.showCancel = true;
		this.title = "";
		this.message = "";
		// confirmText is reset to the confirm string resource rather than to empty, so a reused
		// instance shows that label on OK.
		this.confirmText = this.getString(R.string.confirm);
		this.setCancelable(true);
	}
}
