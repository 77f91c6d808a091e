/*
 * Pairs a device with an on/off flag and on onHandle routes it to either the AUX or the TWS
 * status-change notification of BTRcspEventCallbackManager.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

public final class BooleanEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final boolean enabled;

    /**
     * Here eventType is the second argument and the flag the last, unlike handlers such as
     * AlarmEventHandler that take the code last.
     */
    public BooleanEventHandler(BluetoothDevice device, int eventType, boolean enabled) {
        this.eventType = eventType;
        this.device = device;
        this.enabled = enabled;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        switch (this.eventType) {
            case 0:
                BTRcspEventCallbackManager.notifyAuxStatusChange(this.device, this.enabled, callback);
                return;
            default:
                BTRcspEventCallbackManager.notifyTwsStatusChange(this.device, this.enabled, callback);
                return;
        }
    }
}
