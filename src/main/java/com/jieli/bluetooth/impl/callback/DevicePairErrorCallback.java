/*
 * Delivers a device-related BaseError to one listener. eventType 0 reports it as a pairing error
 * to an OnBtDevicePairListener, and any other value reports it as an RCSP error to an
 * OnRcspCallback.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;

/**
 * Device pair/error callback
 */
public final class DevicePairErrorCallback implements BaseCbManager.CallbackImpl {
    /**
     * Fixed at construction. It decides the cast applied to info, so it must agree with the
     * listener the event is delivered to.
     */
    public final int eventType;
    public final BluetoothDevice device;
    public final BaseError error;

    public DevicePairErrorCallback(BluetoothDevice device, BaseError error, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.error = error;
    }

    @Override
    public final void onCallback(Object info) {
        switch (eventType) {
            case 0:
                OnBtDevicePairListenerHelper.dispatchPairError(device, error, (OnBtDevicePairListener) info);
                break;
            default:
                OnRcspCallbackManager.dispatchRcspError(device, error, (OnRcspCallback) info);
                break;
        }
    }
}
