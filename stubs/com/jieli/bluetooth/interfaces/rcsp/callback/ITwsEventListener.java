/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

/** TWS (earbud pair) events. */
public interface ITwsEventListener {
    void onDeviceSettingsInfo(BluetoothDevice device, int flag, ADVInfoResponse response);

    void onDeviceRequestOp(BluetoothDevice device, int op);

    void onTwsStatusChange(BluetoothDevice device, boolean isConnected);

    void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg devBroadcastMsg);
}
