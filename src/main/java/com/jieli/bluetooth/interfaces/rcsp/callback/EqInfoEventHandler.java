/*
 * Stores a device and its EqInfo, then on onHandle forwards them with the callback to
 * BTRcspEventCallbackManager as either a regular EQ change or a sound-card EQ change, chosen by
 * eventType.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.eq.EqInfo;

public final class EqInfoEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final EqInfo eqInfo;
    public final BluetoothDevice device;

    public EqInfoEventHandler(BluetoothDevice device, EqInfo eqInfo, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.eqInfo = eqInfo;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        // Only 0 selects the regular EQ notification; every other code goes to the sound-card
        // variant.
        switch (this.eventType) {
            case 0:
                BTRcspEventCallbackManager.notifyEqChange(this.device, this.eqInfo, callback);
                return;
            default:
                BTRcspEventCallbackManager.notifySoundCardEqChange(this.device, this.eqInfo, callback);
                return;
        }
    }
}
