/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

/** RCSP link events; every one has an empty default. */
public abstract class OnRcspCallback {
    public void onRcspInit(BluetoothDevice device, int status) {
    }

    public void onRcspCommand(BluetoothDevice device, CommandBase command) {
    }

    public void onRcspDataCmd(BluetoothDevice device, CommandBase command) {
    }

    public void onRcspError(BluetoothDevice device, BaseError error) {
    }

    public void onConnectStateChange(BluetoothDevice device, int state) {
    }

    public void onSwitchConnectedDevice(BluetoothDevice device) {
    }
}
