/*
 * Handles map marker clicks on the device-find screen. The marker's extra bundle carries a MAC,
 * which is looked up in the device manager. A found device becomes the ringing device, and then
 * the map recenters on the marker.
 */
package app.callbacks;

import android.os.BaseBundle;

import app.manager.DeviceManagerHolder;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.ui.DeviceFindActivity;

import viewmodel.DeviceFindViewModel;

public final class DeviceMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    public final DeviceFindActivity activity;

    public DeviceMarkerClickListener(DeviceFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {

        int code1 = DeviceFindActivity.DEFAULT_CODE;
        BaseBundle extras = marker.getExtraInfo();
        DeviceFindActivity activity = this.activity;

        DeviceFindViewModel viewModel = activity.viewModel;
        // Each marker must carry an extra-info bundle with a "mac" entry, or this lookup has
        // nothing to use.
        String mac = extras.getString("mac");

        app.manager.DeviceManager holder = DeviceManagerHolder.instance;
        DeviceInfo info = holder.getDeviceInfo(mac);

        // An unknown MAC leaves the current ringing device unchanged, but the map still moves to
        // the marker.
        if (info != null) {
            viewModel.ringing.setValue(info);
        }

        LatLng pos = marker.getPosition();
        activity.moveMapTo(pos.latitude, pos.longitude);
        return false;
    }
}
