/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;

/** Discovery (scan) events. */
public interface OnBtDiscoveryListener {
    void onDiscoveryDevice(BluetoothDevice device, BleScanMessage bleScanMessage);

    void onDiscoveryError(BaseError error);

    void onDiscoveryStatusChange(boolean isDiscovery, boolean isDiscoveryProduct);

    void onShowProductDialog(BluetoothDevice device, BleScanMessage bleScanMessage);
}
