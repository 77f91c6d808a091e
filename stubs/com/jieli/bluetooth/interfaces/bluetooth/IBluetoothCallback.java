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

/** Low-level Bluetooth events of the SDK. */
public interface IBluetoothCallback {
    void onA2dpStatus(BluetoothDevice arg0, int arg1);

    void onAdapterStatus(boolean arg0, boolean arg1);

    void onBleConnection(BluetoothDevice arg0, int arg1);

    void onBleDataBlockChanged(BluetoothDevice arg0, int arg1, int arg2);

    void onBleDataNotification(BluetoothDevice arg0, UUID arg1, UUID arg2, byte[] arg3);

    void onBleNotificationStatus(BluetoothDevice arg0, UUID arg1, UUID arg2, boolean arg3);

    void onBleWriteStatus(BluetoothDevice arg0, UUID arg1, UUID arg2, byte[] arg3, int arg4);

    void onBondStatus(BluetoothDevice arg0, int arg1);

    void onBtDeviceConnection(BluetoothDevice arg0, int arg1);

    void onCommand(BluetoothDevice arg0, CommandBase arg1);

    void onConnection(BluetoothDevice arg0, int arg1);

    void onConnectionUpdated(BluetoothGatt arg0, int arg1, int arg2, int arg3, int arg4);

    void onDeviceUuids(BluetoothDevice arg0, ParcelUuid[] arg1);

    void onDeviceVadEnd(BluetoothDevice arg0);

    void onDeviceVadStart(BluetoothDevice arg0);

    void onDiscovery(BluetoothDevice arg0, BleScanMessage arg1);

    void onDiscoveryStatus(boolean arg0, boolean arg1);

    void onError(BaseError arg0);

    void onHfpStatus(BluetoothDevice arg0, int arg1);

    void onResponse(BluetoothDevice arg0, CommandBase arg1);

    void onServiceDiscovery(BluetoothDevice arg0, int arg1, List arg2);

    void onShowDialog(BluetoothDevice arg0, BleScanMessage arg1);

    void onSppStatus(BluetoothDevice arg0, int arg1);

    void onSwitchConnectedDevice(BluetoothDevice arg0);

    void onTwsStatus(BluetoothDevice arg0, int arg1);
}
