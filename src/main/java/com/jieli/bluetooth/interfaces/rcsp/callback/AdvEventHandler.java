/*
 * Holds a device, a status code and an untyped payload, and on onHandle forwards them with the
 * given callback to one of two static notify methods on BTRcspEventCallbackManager, picked by
 * eventType.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.response.ADVInfoResponse;

public final class AdvEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final Object data;
    public final BluetoothDevice device;
    public final int status;

    public AdvEventHandler(BluetoothDevice device, int status, Object data, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.status = status;
        this.data = data;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        switch (this.eventType) {
            case 0:
                // Code 0 needs data to be an ADVInfoResponse or null, or the cast throws
                // ClassCastException; any other code treats data as a byte array.
                BTRcspEventCallbackManager.notifyDeviceSettingsInfo(this.device, this.status, (ADVInfoResponse) this.data, callback);
                return;
            default:
                BTRcspEventCallbackManager.notifyExpandFunction(this.device, this.status, (byte[]) this.data, callback);
                return;
        }
    }
}
