/*
 * Wheel-picker dialog. The caller sets options, defaultPosition and listener. onCreateDialog
 * inflates the layout, checks its three views, styles the OptionWheelLayout, loads the options and
 * the starting position, and gives the OK click to a_2 with a binding of the views. A tap outside
 * closes the dialog without the OK path.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.selviro.langsdom.R;
import com.youth.banner.adapter.a_2;

import app.callback2.SettingsResultCallback;
import app.databinding.AiDialogPickerBinding;
import app.telemetry.AnalyticsDispatcher;
import app.util.AppUtils;

import java.util.List;

public class PickerDialogFragment extends DialogFragment {
	public List options;
	public int defaultPosition;
	public SettingsResultCallback listener;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder iOSDialog = new AlertDialog.Builder(this.requireActivity());
		View view = this.requireActivity().getLayoutInflater()
				.inflate(R.layout.ai_dialog_picker, null, false);
		// id follows each lookup, so the exception below names the first required view that is
		// missing.
		int id = R.id.tv_ok;
		TextView tvOk = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
		if (tvOk != null) {
			id = R.id.view_height_line;
			View viewHeightLine = AnalyticsDispatcher.findChildViewById(view, id);
			if (viewHeightLine != null) {
				id = R.id.wheel_option;
				OptionWheelLayout wheelOption = (OptionWheelLayout) AnalyticsDispatcher.findChildViewById(view, id);
				if (wheelOption != null) {
					ConstraintLayout rootView = (ConstraintLayout) view;
					AiDialogPickerBinding binding = new AiDialogPickerBinding(rootView, tvOk, viewHeightLine, wheelOption);
					iOSDialog.setView(rootView);
					// The indicator lines are off, and the selected row is shown by a colored
					// curtain instead.
					wheelOption.setIndicatorEnabled(false);
					wheelOption.setCurtainEnabled(true);
					wheelOption.setAtmosphericEnabled(true);
					wheelOption.setCurtainColor(this.getContext().getColor(R.color.ai_picker_selected_item_bg_color));
					wheelOption.setCurtainCorner(1);
					// The curtain radius is 5dp, converted to pixels for this screen.
					wheelOption.setCurtainRadius(AppUtils.dpToPx(this.getContext(), 5.0f));
					// Three rows are visible: the selected one plus one above and one below.
					wheelOption.setVisibleItemCount(3);
					wheelOption.setSelectedTextBold(false);
					wheelOption.setSelectedTextColor(this.getContext().getColor(R.color.ai_text_color));
					wheelOption.setTextColor(this.getContext().getColor(R.color.ai_text_color));
					// Converts 17sp to pixels and rounds to the nearest value. At scaledDensity
					// 2.0, 17 × 2.0 + 0.5 = 34.5, which the cast truncates to 34.
					wheelOption.setSelectedTextSize((int) (17.0F * this.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5F));
					// Same conversion for the other rows. At scaledDensity 3.0, 15 × 3.0 + 0.5 =
					// 45.5, which gives 45.
					wheelOption.setTextSize((int) (15.0F * this.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5F));
					// A null list skips setData, so the wheel gets no new options.
					if (this.options != null) {
						wheelOption.setData(this.options);
					}
					// Set after setData. An unset field is 0, which selects the first entry.
					wheelOption.setDefaultPosition(this.defaultPosition);
					tvOk.setOnClickListener(new a_2(this, 13, binding));
					AlertDialog dialog = iOSDialog.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					dialog.getWindow().setDimAmount(0.4f);
					return dialog;
				}
			}
		}

		String resourceName = view.getResources().getResourceName(id);
		String message = "Missing required view with ID: ".concat(resourceName);
		throw new NullPointerException(message);
	}
}
