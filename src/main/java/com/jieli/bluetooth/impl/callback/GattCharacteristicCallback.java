/*
 * Carries a BluetoothGatt, one of its characteristics and an int index, and passes them to an
 * OnBtBleListener as either a read result or a write result.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;

/**
 * 特性回调
 */
public final class GattCharacteristicCallback implements BaseCbManager.CallbackImpl {
    public final int eventType;
    public final BluetoothGatt gatt;
    public final BluetoothGattCharacteristic characteristic;
    /**
     * Forwarded unchanged; this class gives it no meaning of its own.
     */
    public final int index;

    public GattCharacteristicCallback(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int index, int eventType) {
        this.eventType = eventType;
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.index = index;
    }

    @Override
    public final void onCallback(Object info) {
        // Both branches cast info to OnBtBleListener, so only the helper method differs: 0 reports
        // a read and any other value reports a write.
        switch (eventType) {
            case 0:
                OnBtBleListenerHelper.dispatchCharacteristicRead(gatt, characteristic, index, (OnBtBleListener) info);
                break;
            default:
                OnBtBleListenerHelper.dispatchCharacteristicWrite(gatt, characteristic, index, (OnBtBleListener) info);
                break;
        }
    }
}
