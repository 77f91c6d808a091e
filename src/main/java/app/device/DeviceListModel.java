/*
 * Tracks one pending connect request and turns the device manager's list updates into
 * DeviceListItem rows for an RcspViewModel. connectCallback and pendingMac form the pending state.
 * A result for pendingMac, from either the SPP state change or finishConnect (called by
 * DeviceEventCallback for type 0), fires the callback once and clears it. Whichever path arrives
 * second finds null and does nothing.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import app.manager.BluetoothConnection;
import app.manager.DeviceCallback;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import app.ui3.DeviceActionCallback;
import callback.ActionCallback;
import viewmodel.RcspViewModel;

import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.data.DeviceListItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeviceListModel implements DeviceCallback {
    public ActionCallback view;                     // 更新设备列表
    public DeviceActionCallback connectCallback; // 连接设备回调
    /**
     * Compared with equals against event addresses; while it is null no event matches, and it is
     * not cleared after a result.
     */
    public String pendingMac;                  // 正在连接的设备MAC地址

    @Override
    public final void onSppConnectionState(BluetoothConnection connection, int state) {
        BluetoothDevice device = connection.device;
        if (this.connectCallback != null && device.getAddress().equals(this.pendingMac)) {
            // State 2 is success: the device is made current before the callback runs. State 0 is
            // failure; any other state keeps the callback waiting.
            if (state == 2) {
                DeviceManager instance = DeviceManagerHolder.instance;
                instance.setCurrentDevice(device.getAddress()); // 选定当前设备

                this.connectCallback.onDisconnect();
                this.connectCallback = null;
                return;
            }
            if (state == 0) {
                this.connectCallback.onConnectFail();
                this.connectCallback = null;
            }
        }
    }

    /**
     * Does nothing when no view is attached; every element is cast to DeviceInfo, and a new list
     * replaces the state value each time.
     */
    public final void updateDeviceList(ArrayList list) {
        ActionCallback cb = view;
        if (cb != null) {
            RcspViewModel viewModel = (RcspViewModel) cb.target;

            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(new DeviceListItem((DeviceInfo) it.next()));
            }
            viewModel.state.setValue(arrayList);
        }
    }

    @Override
    public final void onCurrentDeviceChange() {
    }

    @Override
    public final void onDeviceListUpdate(ArrayList list) {
        updateDeviceList(list);
    }

    @Override
    public final void onDeviceInfoUpdate(DeviceInfo deviceInfo) {
        // The changed item is not used; the full list is read again from the manager.
        updateDeviceList(DeviceManagerHolder.instance.getDeviceList());
    }

    @Override
    public final void onDeviceReset() {
        DeviceManager instance = DeviceManagerHolder.instance;
        updateDeviceList(instance.getDeviceList());
    }

    /**
     * Returns when nothing is pending; a result for any other address leaves the callback in place
     * for the right one.
     */
    public static void finishConnect(DeviceListModel m, String mac, boolean success) {
        DeviceActionCallback callback = m.connectCallback;
        if (callback == null) {
            return;
        }
        if (mac.equals(m.pendingMac)) {
            if (success) {
                DeviceManagerHolder.instance.setCurrentDevice(mac); // the linked earbud becomes current, as on the SPP path
                callback.onDisconnect();
            } else {
                callback.onConnectFail();
            }
            m.connectCallback = null;
        }
    }
}
