/*
 * Holds one BLE characteristic notification, made of the device, the service and characteristic
 * UUIDs and the payload bytes, and passes it to a single listener given to onCallback. The
 * eventType set at construction decides which listener family the object serves, so the caller
 * must pass a listener of the matching type or the cast throws ClassCastException.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

import java.util.UUID;

/**
 * Ble uuid bytes callback
 */
public final class BleUuidBytesCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final byte[] data;

    public BleUuidBytesCallback(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.data = data;
    }

    @Override
    public final void onCallback(Object info) {
        // Only 0 is matched explicitly and goes to the OnBtBleListener helper. Every other value,
        // for example 1 or -1, takes the default branch to the IBluetoothCallback manager.
        switch (eventType) {
            case 0:
                OnBtBleListenerHelper.dispatchBleDataNotification(device, serviceUuid, characteristicUuid, data, (OnBtBleListener) info);
                break;
            default:
                BluetoothCallbackManager.notifyBleDataNotification(device, serviceUuid, characteristicUuid, data, (IBluetoothCallback) info);
                break;
        }
    }
}
