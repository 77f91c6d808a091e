/*
 * Relays bonding, adapter, UUID and pairing error events to OnBtDevicePairListener objects.
 * Instance methods package their arguments into event objects tagged with a code and hand them to
 * the inherited callbackEvent. The static dispatch methods are the final step that calls the
 * listener itself; for example, DeviceIntEvent code 5 reaches dispatchBtDeviceBond and
 * DeviceUuidsEvent code 1 reaches dispatchDeviceUuids.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;

/**
 * 蓝牙设备配对监听帮助类
 * @ClassName: OnBtDevicePairListenerHelper
 */
public class OnBtDevicePairListenerHelper extends BaseCbManager<OnBtDevicePairListener> implements OnBtDevicePairListener {
    public static void dispatchAdapterStatus(boolean bEnabled, boolean bConnected, OnBtDevicePairListener listener) {
        listener.onAdapterStatus(bEnabled, bConnected);
    }

    public static void dispatchDeviceUuids(BluetoothDevice device, ParcelUuid[] uuids, OnBtDevicePairListener listener) {
        listener.onDeviceUuids(device, uuids);
    }

    public static void dispatchBtDeviceBond(BluetoothDevice device, int status, OnBtDevicePairListener listener) {
        listener.onBtDeviceBond(device, status);
    }

    public static void dispatchPairError(BluetoothDevice device, BaseError error, OnBtDevicePairListener listener) {
        listener.onPairError(device, error);
    }

    @Override
    public void onAdapterStatus(boolean bEnabled, boolean bConnected) {
        // Code 0 marks adapter status. OnBtDiscoveryListenerHelper sends discovery status through
        // the same event class with code 1.
        callbackEvent(new PairDiscoveryFlagCallback(0, bEnabled, bConnected));
    }

    @Override
    public void onBtDeviceBond(BluetoothDevice device, int status) {
        callbackEvent(new DeviceIntEvent(device, status, 5));
    }

    @Override
    public void onDeviceUuids(BluetoothDevice device, ParcelUuid[] uuids) {
        callbackEvent(new DeviceUuidsEvent(device, uuids, 1));
    }

    @Override
    public void onPairError(BluetoothDevice device, BaseError error) {
        callbackEvent(new DevicePairErrorCallback(device, error, 0));
    }
}
