/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.ParcelUuid;
import com.jieli.bluetooth.interfaces.bluetooth.OnBrEdrListener;

/** BR/EDR (classic) link events. */
public interface OnBrEdrListener {
    void onA2dpStatus(BluetoothDevice device, int status);

    void onBrEdrConnection(BluetoothDevice device, int status);

    void onDeviceUuids(BluetoothDevice device, ParcelUuid[] uuids);

    void onEdrService(boolean isAdd, int state, BluetoothProfile proxy);

    void onHfpStatus(BluetoothDevice device, int status);
}
