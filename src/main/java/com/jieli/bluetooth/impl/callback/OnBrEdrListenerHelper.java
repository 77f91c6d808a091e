/*
 * Fans BR/EDR profile events out to OnBrEdrListener objects. Each instance method wraps its
 * arguments in an event object with a fixed code and passes it to the inherited callbackEvent.
 * When that event later runs against a listener, DeviceIntEvent or DeviceUuidsEvent calls back
 * into the static dispatch methods here, which invoke the listener directly.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.ParcelUuid;

import com.jieli.bluetooth.interfaces.bluetooth.OnBrEdrListener;

/**
 * 蓝牙BR/EDR回调监听帮助类
 * @ClassName: OnBrEdrListenerHelper
 */
public class OnBrEdrListenerHelper extends BaseCbManager<OnBrEdrListener> implements OnBrEdrListener {
    public static void dispatchDeviceUuids(BluetoothDevice device, ParcelUuid[] uuids, OnBrEdrListener listener) {
        listener.onDeviceUuids(device, uuids);
    }

    public static void dispatchA2dpStatus(BluetoothDevice device, int status, OnBrEdrListener listener) {
        listener.onA2dpStatus(device, status);
    }

    public static void dispatchBrEdrConnection(BluetoothDevice device, int status, OnBrEdrListener listener) {
        listener.onBrEdrConnection(device, status);
    }

    public static void dispatchHfpStatus(BluetoothDevice device, int status, OnBrEdrListener listener) {
        listener.onHfpStatus(device, status);
    }

    @Override
    public void onA2dpStatus(BluetoothDevice device, int status) {
        // Code 2 is the A2DP branch of DeviceIntEvent. Changing it here without changing that
        // switch would send the status to another listener method.
        callbackEvent(new DeviceIntEvent(device, status, 2));
    }

    @Override
    public void onBrEdrConnection(BluetoothDevice device, int status) {
        callbackEvent(new DeviceIntEvent(device, status, 1));
    }

    @Override
    public void onDeviceUuids(BluetoothDevice device, ParcelUuid[] uuids) {
        callbackEvent(new DeviceUuidsEvent(device, uuids, 0));
    }

    @Override
    public void onEdrService(boolean isAdd, int state, BluetoothProfile proxy) {
        // No event class covers this signature, so a lambda forwards the three arguments straight
        // to the listener.
        callbackEvent(listener -> listener.onEdrService(isAdd, state, proxy));
    }

    @Override
    public void onHfpStatus(BluetoothDevice device, int status) {
        callbackEvent(new DeviceIntEvent(device, status, 0));
    }
}
