/*
 * Carries the result of a BLE characteristic write, made of the device, the service and
 * characteristic UUIDs, the written bytes and an extra int, and hands it to one listener on each
 * onCallback call. eventType 0 targets an OnBtBleListener and any other value an
 * IBluetoothCallback. The listener object given must match, or the cast throws ClassCastException.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

import java.util.UUID;

/**
 * Ble uuid data callback
 */
public final class BleUuidDataCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final byte[] data;
    /**
     * Passed through unchanged to both dispatch targets; this class does not read or check it.
     */
    public final int offset;

    public BleUuidDataCallback(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data, int offset, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.data = data;
        this.offset = offset;
    }

    @Override
    public final void onCallback(Object info) {
        switch (eventType) {
            case 0:
                OnBtBleListenerHelper.dispatchBleWriteStatus(device, serviceUuid, characteristicUuid, data, offset,
                        (OnBtBleListener) info);
                break;
            default:
                BluetoothCallbackManager.notifyBleWriteStatus(device, serviceUuid, characteristicUuid, data, offset,
                        (IBluetoothCallback) info);
                break;
        }
    }
}
