/*
 * Holds a device and a List for later delivery, and on onHandle sends them with the callback to
 * the FM channel, voice mode list or default alarm bell list notification of
 * BTRcspEventCallbackManager according to eventType.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public final class ListEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    /**
     * Declared as a raw List, so no element type is checked at compile time or in this class.
     */
    public final List list;
    public final BluetoothDevice device;

    public ListEventHandler(BluetoothDevice device, int eventType, List list) {
        this.eventType = eventType;
        this.device = device;
        this.list = list;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        switch (this.eventType) {
            case 0:
                BTRcspEventCallbackManager.notifyFmChannelsChange(this.device, this.list, callback);
                return;
            case 1:
                BTRcspEventCallbackManager.notifyVoiceModeList(this.device, this.list, callback);
                return;
            default:
                BTRcspEventCallbackManager.notifyAlarmDefaultBellListChange(this.device, this.list, callback);
                return;
        }
    }
}
