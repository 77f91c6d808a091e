/*
 * Relays TWS-related device events to ITwsEventListener instances using the same CbBasicHelper
 * posting scheme as the other helpers. Each of the four overrides wraps its arguments in a
 * callback object and passes it to postCbEvent. Each also has a static notify method that calls
 * one listener synchronously, without a Handler.
 */
package com.jieli.bluetooth.tool.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import androidx.camera.lifecycle.d_2;

import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.callback.DeviceBooleanCallback;
import com.jieli.bluetooth.impl.callback.DeviceDescriptorCallback;
import com.jieli.bluetooth.impl.callback.DeviceIntEvent;
import com.jieli.bluetooth.interfaces.rcsp.callback.ITwsEventListener;

/**
 * TWS 发生变化的帮助类
 */
public class TwsEventListenerHelper extends CbBasicHelper<ITwsEventListener> implements ITwsEventListener{
    /**
     * Unlike RcspEventListenerManager, this constructor builds no main-Looper Handler and relies
     * on CbBasicHelper's implicit no-argument constructor.
     */
    public TwsEventListenerHelper(){

    }

    public TwsEventListenerHelper(Handler handler) {
        super(handler);
    }

    @Override
    public void onDeviceSettingsInfo(BluetoothDevice device, int flag, ADVInfoResponse response) {
        // The flag sits in the integer slot and the ADVInfoResponse in the slot that
        // RcspEventListenerManager fills with a byte array.
        postCbEvent(new DeviceDescriptorCallback(device, flag, response, 3));
    }

    public static void notifyDeviceSettingsInfo(BluetoothDevice device, int flag, ADVInfoResponse response,
                                                ITwsEventListener listener) {
        listener.onDeviceSettingsInfo(device, flag, response);
    }

    @Override
    public void onDeviceRequestOp(BluetoothDevice device, int op) {
        // DeviceIntEvent with 25 continues the 17 to 24 values used by the other two helpers.
        postCbEvent(new DeviceIntEvent(device, op, 25));
    }

    public static void notifyDeviceRequestOp(BluetoothDevice device, int op,
                                             ITwsEventListener listener) {
        listener.onDeviceRequestOp(device, op);
    }

    @Override
    public void onTwsStatusChange(BluetoothDevice device, boolean isConnected) {
        postCbEvent(new DeviceBooleanCallback(device, 1, isConnected));
    }

    public static void notifyTwsStatusChange(BluetoothDevice device, boolean isConnected,
                                             ITwsEventListener listener) {
        listener.onTwsStatusChange(device, isConnected);
    }

    @Override
    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg devBroadcastMsg) {
        // 27 is the one d_2 value that RcspEventListenerManager does not use; that class takes 4
        // to 26.
        postCbEvent(new d_2(device, 27, devBroadcastMsg));
    }

    public static void notifyDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg devBroadcastMsg,
                                             ITwsEventListener listener) {
        listener.onDeviceBroadcast(device, devBroadcastMsg);
    }
}
