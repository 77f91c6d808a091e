/*
 * Relays SPP connection state, received SPP data and SPP device switches to OnBtSppListener
 * objects, wrapping each call in an event passed to the inherited callbackEvent. Connection state
 * reuses DeviceIntEvent with code 6, which routes back to dispatchSppConnection.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.OnBtSppListener;

import java.util.UUID;

/**
 * SPP通道监听帮助类
 * @ClassName: OnBtSppListenerHelper
 */
public class OnBtSppListenerHelper extends BaseCbManager<OnBtSppListener> implements OnBtSppListener{
    public static void dispatchSppConnection(BluetoothDevice device, int status, OnBtSppListener listener) {
        listener.onSppConnection(device, status);
    }

    public static void dispatchSppDataNotify(BluetoothDevice device, UUID uuid, byte[] value, OnBtSppListener listener) {
        listener.onSppDataNotify(device, uuid, value);
    }

    public static void dispatchSwitchSppDevice(BluetoothDevice device, OnBtSppListener listener) {
        listener.onSwitchSppDevice(device);
    }

    @Override
    public void onSppConnection(BluetoothDevice device, int status) {
        callbackEvent(new DeviceIntEvent(device, status, 6));
    }

    @Override
    public void onSppDataNotify(BluetoothDevice device, UUID uuid, byte[] value) {
        callbackEvent(new SppDataEvent(device, uuid, value, 0));
    }

    @Override
    public void onSwitchSppDevice(BluetoothDevice device) {
        // Uses code 1 of DeviceEventCallback; OnRcspCallbackManager uses code 2 of the same class
        // for switching the connected device.
        callbackEvent(new DeviceEventCallback(device, 1));
    }
}
