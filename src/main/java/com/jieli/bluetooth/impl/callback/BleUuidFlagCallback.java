/*
 * Wraps a BLE notification-enable result, made of the device, the service and characteristic UUIDs
 * and a boolean outcome, and forwards it to one listener each time onCallback runs. onCallback
 * reads only final fields, so calling it repeatedly with different listeners gives each listener
 * the same values.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

import java.util.UUID;

/**
 * Ble uuid flag callback
 */
public final class BleUuidFlagCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final boolean flag;

    public BleUuidFlagCallback(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, boolean flag, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.flag = flag;
    }

    @Override
    public final void onCallback(Object info) {
        // eventType 0 casts info to OnBtBleListener and any other value casts it to
        // IBluetoothCallback, so a mismatched listener throws ClassCastException.
        switch (eventType) {
            case 0:
                OnBtBleListenerHelper.dispatchBleNotificationStatus(device, serviceUuid, characteristicUuid, flag, (OnBtBleListener) info);
                break;
            default:
                BluetoothCallbackManager.notifyBleNotificationStatus(device, serviceUuid, characteristicUuid, flag, (IBluetoothCallback) info);
                break;
        }
    }
}
