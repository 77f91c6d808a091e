/*
 * Holds data received on an SPP channel, identified by device and channel UUID, and passes it to
 * OnBtSppListenerHelper.dispatchSppDataNotify for each listener given to onCallback.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.OnBtSppListener;

import java.util.UUID;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * SPP数据事件: data that arrived on an SPP channel (type 0: OnBtSppListener).
 */
public final class SppDataEvent implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final UUID uuid;
    public final byte[] value;

    public SppDataEvent(BluetoothDevice device, UUID uuid, byte[] value, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.uuid = uuid;
        // The constructor keeps the caller's array without copying it, so later changes to that
        // array show up in what is dispatched.
        this.value = value;
    }

    @Override
    public final void onCallback(Object callback) {
        switch (eventType) {
            default:
                OnBtSppListenerHelper.dispatchSppDataNotify(device, uuid, value, (OnBtSppListener) callback);
                break;
        }
    }
}
