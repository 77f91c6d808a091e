/*
 * Offers a choice of map apps for one location in a dialog pinned to the bottom of the screen.
 * Callers set the latitude and longitude, and each of the four rows gets a MapChooseClickListener
 * keyed by its index. onStart later places the window at the bottom of the screen at full width.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.telemetry.AnalyticsDispatcher;

import com.selviro.langsdom.R;

/**
 * 地图选择
 */
public class MapChooseDialogFragment extends DialogFragment {

	/**
	 * Read by the listener at click time, so values changed after the dialog is shown still take
	 * effect.
	 */
	public double latitude;
	public double longitude;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_choose_map, null, false);
		// All six views must exist; id names the first missing one in the exception below.
		int id = R.id.tv_amap;
		TextView tvAmap = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
		if (tvAmap != null) {
			id = R.id.tv_baidu_map;
			TextView tvBaiduMap = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
			if (tvBaiduMap != null) {
				id = R.id.tv_cancel;
				TextView tvCancel = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
				if (tvCancel != null) {
					id = R.id.tv_tencent_map;
					TextView tvTencentMap = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
					if (tvTencentMap != null) {
						id = R.id.view_line1;
						View viewLine1 = AnalyticsDispatcher.findChildViewById(view, id);
						if (viewLine1 != null) {
							id = R.id.view_line2;
							View viewLine2 = AnalyticsDispatcher.findChildViewById(view, id);
							if (viewLine2 != null) {
								ConstraintLayout rootView = (ConstraintLayout) view;
								// These indices match the listener's switch: 0 is cancel, and 1 to
								// 3 are the three map apps.
								tvCancel.setOnClickListener(new MapChooseClickListener(this, 0));
								tvAmap.setOnClickListener(new MapChooseClickListener(this, 1));
								tvBaiduMap.setOnClickListener(new MapChooseClickListener(this, 2));
								tvTencentMap.setOnClickListener(new MapChooseClickListener(this, 3));
								builder.setView(rootView);
								Dialog dialog = builder.create();
								// Unlike the other dialogs here, a tap outside this one dismisses
								// it.
								dialog.setCanceledOnTouchOutside(true);
								dialog.getWindow().setDimAmount(0.4f);
								return dialog;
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
	 * Runs after the dialog has been created, so its window can be set up here; if the dialog or
	 * its window is null, nothing changes.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				// A transparent background lets the layout's own shape show instead of the default
				// dialog frame.
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				DisplayMetrics dm = new DisplayMetrics();
				requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				WindowManager.LayoutParams wlp = window.getAttributes();

				// Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the dialog spans the
				// screen width and sits at the bottom, as tall as its content.
				wlp.gravity = Gravity.BOTTOM;
				wlp.width = -1;
				wlp.height = -2;
				window.setAttributes(wlp);
			}
		}
	}
}
