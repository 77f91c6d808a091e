/*
 * Holds one voice data packet and its device, and hands both to
 * BtManagerCallbackHelper.notifyDeviceVoiceBean for each listener passed to onCallback.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.tool.callback.BtManagerCallbackHelper;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * 语音数据事件: a voice data packet from the device.
 */
public final class DeviceVoiceDataCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final VoiceData voiceData;

    public DeviceVoiceDataCallback(BluetoothDevice device, VoiceData voiceData, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.voiceData = voiceData;
    }

    @Override
    public final void onCallback(Object callback) {
        // The switch has only a default branch, so eventType never changes the outcome; callback
        // must be an IBluetoothEventListener or the cast throws ClassCastException.
        switch (eventType) {
            default:
                BtManagerCallbackHelper.notifyDeviceVoiceBean(device, voiceData, (IBluetoothEventListener) callback);
                break;
        }
    }
}
