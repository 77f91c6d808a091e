/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtSppListener;
import java.util.UUID;

/** SPP link events. */
public interface OnBtSppListener {
    void onSppConnection(BluetoothDevice device, int status);

    void onSppDataNotify(BluetoothDevice device, UUID uuid, byte[] value);

    void onSwitchSppDevice(BluetoothDevice device);
}
