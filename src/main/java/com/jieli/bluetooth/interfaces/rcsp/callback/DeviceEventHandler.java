/*
 * Carries one untyped payload whose meaning depends on eventType: codes 0 to 3 treat it as a
 * BluetoothDevice for discovery, connection, mandatory upgrade or device switch notices, and any
 * other code treats it as a BaseError. onHandle casts the payload accordingly and passes it with
 * the callback to BTRcspEventCallbackManager.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;

public final class DeviceEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final Object payload;

    public DeviceEventHandler(int eventType, Object payload) {
        this.eventType = eventType;
        this.payload = payload;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        switch (this.eventType) {
            case 0:
                BTRcspEventCallbackManager.notifyDeviceDiscovery((BluetoothDevice) this.payload, callback);
                return;
            case 1:
                BTRcspEventCallbackManager.notifyDeviceConnected((BluetoothDevice) this.payload, callback);
                return;
            case 2:
                BTRcspEventCallbackManager.notifyMandatoryUpgrade((BluetoothDevice) this.payload, callback);
                return;
            case 3:
                BTRcspEventCallbackManager.notifySwitchConnectedDevice((BluetoothDevice) this.payload, callback);
                return;
            default:
                // Every code outside 0 to 3 lands here, so a BluetoothDevice payload sent with a
                // wrong code fails the BaseError cast with ClassCastException.
                BTRcspEventCallbackManager.notifyError((BaseError) this.payload, callback);
                return;
        }
    }
}
