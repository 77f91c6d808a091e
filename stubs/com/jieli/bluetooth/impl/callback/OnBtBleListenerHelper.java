/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.impl.callback;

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
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;

/** Delivers one event to one OnBtBleListener. */
public class OnBtBleListenerHelper {
    public static void dispatchBleConnection(BluetoothDevice arg0, int arg1, OnBtBleListener listener) {
        listener.onBleConnection(arg0, arg1);
    }

    public static void dispatchBleDataBlockChanged(BluetoothDevice arg0, int arg1, int arg2, OnBtBleListener listener) {
        listener.onBleDataBlockChanged(arg0, arg1, arg2);
    }

    public static void dispatchBleDataNotification(BluetoothDevice arg0, UUID arg1, UUID arg2, byte[] arg3, OnBtBleListener listener) {
        listener.onBleDataNotification(arg0, arg1, arg2, arg3);
    }

    public static void dispatchBleNotificationStatus(BluetoothDevice arg0, UUID arg1, UUID arg2, boolean arg3, OnBtBleListener listener) {
        listener.onBleNotificationStatus(arg0, arg1, arg2, arg3);
    }

    public static void dispatchBleWriteStatus(BluetoothDevice arg0, UUID arg1, UUID arg2, byte[] arg3, int arg4, OnBtBleListener listener) {
        listener.onBleWriteStatus(arg0, arg1, arg2, arg3, arg4);
    }

    public static void dispatchCharacteristicChanged(BluetoothGatt arg0, BluetoothGattCharacteristic arg1, OnBtBleListener listener) {
        listener.onCharacteristicChanged(arg0, arg1);
    }

    public static void dispatchCharacteristicRead(BluetoothGatt arg0, BluetoothGattCharacteristic arg1, int arg2, OnBtBleListener listener) {
        listener.onCharacteristicRead(arg0, arg1, arg2);
    }

    public static void dispatchCharacteristicWrite(BluetoothGatt arg0, BluetoothGattCharacteristic arg1, int arg2, OnBtBleListener listener) {
        listener.onCharacteristicWrite(arg0, arg1, arg2);
    }

    public static void dispatchConnectionStateChange(BluetoothGatt arg0, int arg1, int arg2, OnBtBleListener listener) {
        listener.onConnectionStateChange(arg0, arg1, arg2);
    }

    public static void dispatchConnectionUpdated(BluetoothGatt arg0, int arg1, int arg2, int arg3, int arg4, OnBtBleListener listener) {
        listener.onConnectionUpdated(arg0, arg1, arg2, arg3, arg4);
    }

    public static void dispatchDescriptorWrite(BluetoothGatt arg0, BluetoothGattDescriptor arg1, int arg2, OnBtBleListener listener) {
        listener.onDescriptorWrite(arg0, arg1, arg2);
    }

    public static void dispatchMtuChanged(BluetoothDevice arg0, int arg1, OnBtBleListener listener) {
        listener.onMtuChanged(arg0, arg1);
    }

    public static void dispatchMtuChanged(BluetoothGatt arg0, int arg1, int arg2, OnBtBleListener listener) {
        listener.onMtuChanged(arg0, arg1, arg2);
    }

    public static void dispatchReliableWriteCompleted(BluetoothGatt arg0, int arg1, OnBtBleListener listener) {
        listener.onReliableWriteCompleted(arg0, arg1);
    }

    public static void dispatchServicesDiscovered(BluetoothGatt arg0, int arg1, OnBtBleListener listener) {
        listener.onServicesDiscovered(arg0, arg1);
    }

    public static void dispatchSwitchBleDevice(BluetoothDevice arg0, OnBtBleListener listener) {
        listener.onSwitchBleDevice(arg0);
    }
}
