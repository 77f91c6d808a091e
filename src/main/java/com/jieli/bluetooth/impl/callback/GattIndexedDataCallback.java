/*
 * Bundles a BluetoothGatt with four int values, named connectionId, serviceIndex,
 * characteristicIndex and valueLength, and forwards them in that order as a connection-updated
 * event. eventType 0 sends the event to an OnBtBleListener and any other value sends it to an
 * IBluetoothCallback.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothGatt;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * GATT 多参数回调
 */
public final class GattIndexedDataCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothGatt gatt;
    public final int connectionId;
    public final int serviceIndex;
    public final int characteristicIndex;
    public final int valueLength;

    /**
     * The parameter order matches the order passed to both dispatch methods. Swapping two of the
     * int arguments here would silently swap them for the listener.
     */
    public GattIndexedDataCallback(BluetoothGatt gatt, int connectionId, int serviceIndex, int characteristicIndex, int valueLength, int eventType) {
        this.eventType = eventType;
        this.gatt = gatt;
        this.connectionId = connectionId;
        this.serviceIndex = serviceIndex;
        this.characteristicIndex = characteristicIndex;
        this.valueLength = valueLength;
    }

    @Override
    public final void onCallback(Object info) {
        // info is cast to the interface of the branch taken, so it must match eventType.
        switch (eventType) {
            case 0:
                OnBtBleListenerHelper.dispatchConnectionUpdated(gatt, connectionId, serviceIndex, characteristicIndex, valueLength,
                        (OnBtBleListener) info);
                break;
            default:
                BluetoothCallbackManager.notifyConnectionUpdated(gatt, connectionId, serviceIndex, characteristicIndex, valueLength,
                        (IBluetoothCallback) info);
                break;
        }
    }
}
