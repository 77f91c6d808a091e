/*
 * Defers integer-valued device events, such as mode, bond, A2DP, HFP, SPP and connection states,
 * until a callback is supplied. onHandle selects one of nine static notify methods of
 * BTRcspEventCallbackManager by eventType and passes the device, the integer value and the
 * callback through unchanged.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

public final class IntEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final int value;

    /**
     * The value comes before eventType here; swapping them still compiles because both are ints,
     * and would route the wrong notification.
     */
    public IntEventHandler(BluetoothDevice device, int value, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.value = value;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        switch (this.eventType) {
            case 0:
                BTRcspEventCallbackManager.notifyPeripheralsModeChange(this.device, this.value, callback);
                return;
            case 1:
                BTRcspEventCallbackManager.notifyBondStatus(this.device, this.value, callback);
                return;
            case 2:
                BTRcspEventCallbackManager.notifyA2dpStatus(this.device, this.value, callback);
                return;
            case 3:
                BTRcspEventCallbackManager.notifyDeviceModeChange(this.device, this.value, callback);
                return;
            case 4:
                BTRcspEventCallbackManager.notifyPhoneCallStatusChange(this.device, this.value, callback);
                return;
            case 5:
                BTRcspEventCallbackManager.notifySppStatus(this.device, this.value, callback);
                return;
            case 6:
                BTRcspEventCallbackManager.notifyDeviceRequestOp(this.device, this.value, callback);
                return;
            case 7:
                BTRcspEventCallbackManager.notifyHfpStatus(this.device, this.value, callback);
                return;
            default:
                // Codes 0 to 7 each have their own notification; 8 and any other code, including
                // negatives, report a connection change.
                BTRcspEventCallbackManager.notifyConnection(this.device, this.value, callback);
                return;
        }
    }
}
