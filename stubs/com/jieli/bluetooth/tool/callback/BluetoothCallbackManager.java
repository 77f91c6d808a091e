/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.tool.callback;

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
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;

/** Delivers one event to one IBluetoothCallback. */
public class BluetoothCallbackManager {
    public static void notifyA2dpStatus(BluetoothDevice arg0, int arg1, IBluetoothCallback listener) {
        listener.onA2dpStatus(arg0, arg1);
    }

    public static void notifyAdapterStatus(boolean arg0, boolean arg1, IBluetoothCallback listener) {
        listener.onAdapterStatus(arg0, arg1);
    }

    public static void notifyBleConnection(BluetoothDevice arg0, int arg1, IBluetoothCallback listener) {
        listener.onBleConnection(arg0, arg1);
    }

    public static void notifyBleDataBlockChanged(BluetoothDevice arg0, int arg1, int arg2, IBluetoothCallback listener) {
        listener.onBleDataBlockChanged(arg0, arg1, arg2);
    }

    public static void notifyBleDataNotification(BluetoothDevice arg0, UUID arg1, UUID arg2, byte[] arg3, IBluetoothCallback listener) {
        listener.onBleDataNotification(arg0, arg1, arg2, arg3);
    }

    public static void notifyBleNotificationStatus(BluetoothDevice arg0, UUID arg1, UUID arg2, boolean arg3, IBluetoothCallback listener) {
        listener.onBleNotificationStatus(arg0, arg1, arg2, arg3);
    }

    public static void notifyBleWriteStatus(BluetoothDevice arg0, UUID arg1, UUID arg2, byte[] arg3, int arg4, IBluetoothCallback listener) {
        listener.onBleWriteStatus(arg0, arg1, arg2, arg3, arg4);
    }

    public static void notifyBondStatus(BluetoothDevice arg0, int arg1, IBluetoothCallback listener) {
        listener.onBondStatus(arg0, arg1);
    }

    public static void notifyBtDeviceConnection(BluetoothDevice arg0, int arg1, IBluetoothCallback listener) {
        listener.onBtDeviceConnection(arg0, arg1);
    }

    public static void notifyCommand(BluetoothDevice arg0, CommandBase arg1, IBluetoothCallback listener) {
        listener.onCommand(arg0, arg1);
    }

    public static void notifyConnection(BluetoothDevice arg0, int arg1, IBluetoothCallback listener) {
        listener.onConnection(arg0, arg1);
    }

    public static void notifyConnectionUpdated(BluetoothGatt arg0, int arg1, int arg2, int arg3, int arg4, IBluetoothCallback listener) {
        listener.onConnectionUpdated(arg0, arg1, arg2, arg3, arg4);
    }

    public static void notifyDeviceUuids(BluetoothDevice arg0, ParcelUuid[] arg1, IBluetoothCallback listener) {
        listener.onDeviceUuids(arg0, arg1);
    }

    public static void notifyDeviceVadEnd(BluetoothDevice arg0, IBluetoothCallback listener) {
        listener.onDeviceVadEnd(arg0);
    }

    public static void notifyDeviceVadStart(BluetoothDevice arg0, IBluetoothCallback listener) {
        listener.onDeviceVadStart(arg0);
    }

    public static void notifyDiscovery(BluetoothDevice arg0, BleScanMessage arg1, IBluetoothCallback listener) {
        listener.onDiscovery(arg0, arg1);
    }

    public static void notifyDiscoveryStatus(boolean arg0, boolean arg1, IBluetoothCallback listener) {
        listener.onDiscoveryStatus(arg0, arg1);
    }

    public static void notifyError(BaseError arg0, IBluetoothCallback listener) {
        listener.onError(arg0);
    }

    public static void notifyHfpStatus(BluetoothDevice arg0, int arg1, IBluetoothCallback listener) {
        listener.onHfpStatus(arg0, arg1);
    }

    public static void notifyResponse(BluetoothDevice arg0, CommandBase arg1, IBluetoothCallback listener) {
        listener.onResponse(arg0, arg1);
    }

    public static void notifyServiceDiscovery(BluetoothDevice arg0, int arg1, List arg2, IBluetoothCallback listener) {
        listener.onServiceDiscovery(arg0, arg1, arg2);
    }

    public static void notifyShowDialog(BluetoothDevice arg0, BleScanMessage arg1, IBluetoothCallback listener) {
        listener.onShowDialog(arg0, arg1);
    }

    public static void notifySppStatus(BluetoothDevice arg0, int arg1, IBluetoothCallback listener) {
        listener.onSppStatus(arg0, arg1);
    }

    public static void notifySwitchConnectedDevice(BluetoothDevice arg0, IBluetoothCallback listener) {
        listener.onSwitchConnectedDevice(arg0);
    }

    public static void notifyTwsStatus(BluetoothDevice arg0, int arg1, IBluetoothCallback listener) {
        listener.onTwsStatus(arg0, arg1);
    }
}
