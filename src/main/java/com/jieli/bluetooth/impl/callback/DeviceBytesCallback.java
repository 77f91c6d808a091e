/*
 * Carries raw bytes received from a device and delivers them to each IBluetoothEventListener
 * through BtManagerCallbackHelper, as voice data or as device data.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.tool.callback.BtManagerCallbackHelper;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * 设备数据事件: raw bytes from the device; type 3 voice data, any other type device data.
 */
public final class DeviceBytesCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final byte[] data;

    public DeviceBytesCallback(BluetoothDevice device, int eventType, byte[] data) {
        this.eventType = eventType;
        this.device = device;
        this.data = data;
    }

    @Override
    public final void onCallback(Object callback) {
        // Only type 3 is voice; every other value, 0 included, takes the device data path. The
        // listener must be an IBluetoothEventListener, or the cast throws ClassCastException.
        switch (eventType) {
            case 3:
                BtManagerCallbackHelper.notifyDeviceVoiceData(device, data, (IBluetoothEventListener) callback);
                break;
            default:
                BtManagerCallbackHelper.notifyDeviceData(device, data, (IBluetoothEventListener) callback);
                break;
        }
    }
}
