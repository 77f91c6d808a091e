/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.ParcelUuid;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

import java.util.List;
import java.util.UUID;

/** BLE link events of the SDK. */
public interface OnBtBleListener {
    void onBleConnection(BluetoothDevice arg0, int arg1);

    void onBleDataBlockChanged(BluetoothDevice arg0, int arg1, int arg2);

    void onBleDataNotification(BluetoothDevice arg0, UUID arg1, UUID arg2, byte[] arg3);

    void onBleNotificationStatus(BluetoothDevice arg0, UUID arg1, UUID arg2, boolean arg3);

    void onBleWriteStatus(BluetoothDevice arg0, UUID arg1, UUID arg2, byte[] arg3, int arg4);

    /** A characteristic's value changed (a notification from the device); ignored unless overridden. */
    default void onCharacteristicChanged(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic) {
    }

    void onCharacteristicRead(BluetoothGatt arg0, BluetoothGattCharacteristic arg1, int arg2);

    void onCharacteristicWrite(BluetoothGatt arg0, BluetoothGattCharacteristic arg1, int arg2);

    void onConnectionStateChange(BluetoothGatt arg0, int arg1, int arg2);

    void onConnectionUpdated(BluetoothGatt arg0, int arg1, int arg2, int arg3, int arg4);

    void onDescriptorWrite(BluetoothGatt arg0, BluetoothGattDescriptor arg1, int arg2);

    void onMtuChanged(BluetoothDevice arg0, int arg1);

    void onMtuChanged(BluetoothGatt arg0, int arg1, int arg2);

    void onReliableWriteCompleted(BluetoothGatt arg0, int arg1);

    void onServicesDiscovered(BluetoothGatt arg0, int arg1);

    void onSwitchBleDevice(BluetoothDevice arg0);
}
