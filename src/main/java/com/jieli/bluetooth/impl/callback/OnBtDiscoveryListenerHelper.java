/*
 * Relays scan results, scan state, scan errors and product dialog requests to
 * OnBtDiscoveryListener objects. Each override wraps its arguments in an event object with a code
 * and passes it to the inherited callbackEvent. The matching static dispatch method is what
 * finally calls the listener.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;

/**
 * 蓝牙发现监听帮助类
 * @ClassName: OnBtDiscoveryListenerHelper
 */
public class OnBtDiscoveryListenerHelper extends BaseCbManager<OnBtDiscoveryListener> implements OnBtDiscoveryListener {
    public static void dispatchDiscoveryStatusChange(boolean isDiscovery, boolean isDiscoveryProduct, OnBtDiscoveryListener listener) {
        listener.onDiscoveryStatusChange(isDiscovery, isDiscoveryProduct);
    }

    public static void dispatchDiscoveryDevice(BluetoothDevice device, BleScanMessage bleScanMessage, OnBtDiscoveryListener listener) {
        listener.onDiscoveryDevice(device, bleScanMessage);
    }

    public static void dispatchDiscoveryError(BaseError error, OnBtDiscoveryListener listener) {
        listener.onDiscoveryError(error);
    }

    public static void dispatchShowProductDialog(BluetoothDevice device, BleScanMessage bleScanMessage, OnBtDiscoveryListener listener) {
        listener.onShowProductDialog(device, bleScanMessage);
    }

    @Override
    public void onDiscoveryDevice(BluetoothDevice device, BleScanMessage bleScanMessage) {
        // Found devices and product dialog requests share one event class. Code 0 here and code 1
        // in onShowProductDialog are what keep them apart.
        callbackEvent(new DeviceScanMessageCallback(device, bleScanMessage, 0));
    }

    @Override
    public void onDiscoveryError(BaseError error) {
        callbackEvent(new ErrorEventCallback(error, 0));
    }

    @Override
    public void onDiscoveryStatusChange(boolean isDiscovery, boolean isDiscoveryProduct) {
        // Code 1 marks discovery state. OnBtDevicePairListenerHelper uses code 0 of the same class
        // for adapter state, with the two booleans in the same positions.
        callbackEvent(new PairDiscoveryFlagCallback(1, isDiscovery, isDiscoveryProduct));
    }

    @Override
    public void onShowProductDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
        callbackEvent(new DeviceScanMessageCallback(device, bleScanMessage, 1));
    }
}
