/*
 * Wraps a device plus its BleScanMessage so they can be delivered to a callback later; onHandle
 * picks between the discovery and the show-dialog notifications of BTRcspEventCallbackManager by
 * eventType.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;

public final class BleScanEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final BleScanMessage message;
    public final BluetoothDevice device;

    public BleScanEventHandler(BluetoothDevice device, BleScanMessage message, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.message = message;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        // Code 0 reports a discovery; any other value is handled as the dialog case.
        switch (this.eventType) {
            case 0:
                BTRcspEventCallbackManager.notifyDiscovery(this.device, this.message, callback);
                return;
            default:
                BTRcspEventCallbackManager.notifyShowDialog(this.device, this.message, callback);
                return;
        }
    }
}
