/*
 * Handles the rows of the map chooser. The cancel row only dismisses the dialog. Each map row
 * first passes an app package name and the dialog's stored coordinates to openMap, then dismisses
 * the dialog.
 */
package app.dialog2;

import android.view.View;

import app.telemetry.AnalyticsDispatcher;

/**
 * 地图选择
 */
public final class MapChooseClickListener implements View.OnClickListener {

	public final int index;

	public final MapChooseDialogFragment dialog;

	public MapChooseClickListener(MapChooseDialogFragment dialog, int index) {
		this.index = index;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View v) {
		// Indices 1 to 3 each pick a package name; any index other than 0, 1 or 2 falls through to
		// the last one.
		switch (index) {
			case 0: //取消
				dialog.dismiss();
				break;
			case 1: //高德地图
				AnalyticsDispatcher.openMap(dialog.getContext(), "com.autonavi.minimap", dialog.latitude, dialog.longitude);
				dialog.dismiss();
				break;
			case 2: //百度地图
				AnalyticsDispatcher.openMap(dialog.getContext(), "com.baidu.BaiduMap", dialog.latitude, dialog.longitude);
				dialog.dismiss();
				break;
			default: //腾讯地图
				AnalyticsDispatcher.openMap(dialog.getContext(), "com.tencent.map", dialog.latitude, dialog.longitude);
				dialog.dismiss();
				break;
		}
	}
}
