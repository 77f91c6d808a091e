/*
 * Carries a BluetoothGatt with an int status and an int index, and forwards them to an
 * OnBtBleListener as either a connection-state change or an MTU change.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothGatt;

import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;

/**
 * GATT 状态回调
 */
public final class GattStatusCallback implements BaseCbManager.CallbackImpl {
    public final int eventType;
    public final BluetoothGatt gatt;
    public final int status;
    public final int index;

    public GattStatusCallback(BluetoothGatt gatt, int status, int index, int eventType) {
        this.eventType = eventType;
        this.gatt = gatt;
        this.status = status;
        this.index = index;
    }

    @Override
    public final void onCallback(Object info) {
        // Both branches cast info to OnBtBleListener. Value 0 selects the connection-state report
        // and any other value selects the MTU report.
        switch (eventType) {
            case 0:
                OnBtBleListenerHelper.dispatchConnectionStateChange(gatt, status, index, (OnBtBleListener) info);
                break;
            default:
                OnBtBleListenerHelper.dispatchMtuChanged(gatt, status, index, (OnBtBleListener) info);
                break;
        }
    }
}
