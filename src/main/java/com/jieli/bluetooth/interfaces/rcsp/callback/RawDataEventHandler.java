/*
 * Buffers a device and a byte array, then on onHandle passes both with the callback to
 * BTRcspEventCallbackManager as either general device data or device voice data, depending on
 * eventType.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

public final class RawDataEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final byte[] bytes;
    public final BluetoothDevice device;

    public RawDataEventHandler(BluetoothDevice device, int eventType, byte[] bytes) {
        this.eventType = eventType;
        this.device = device;
        this.bytes = bytes;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        // Code 0 is general data; any other code is treated as voice data. The array reference is
        // passed on as stored.
        switch (this.eventType) {
            case 0:
                BTRcspEventCallbackManager.notifyDeviceData(this.device, this.bytes, callback);
                return;
            default:
                BTRcspEventCallbackManager.notifyDeviceVoiceData(this.device, this.bytes, callback);
                return;
        }
    }
}
