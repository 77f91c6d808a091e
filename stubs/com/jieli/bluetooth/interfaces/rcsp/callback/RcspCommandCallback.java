/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

/** The device's reply to one RCSP command, or the error. */
public interface RcspCommandCallback {
    void onCommandResponse(BluetoothDevice device, CommandBase reply);

    void onErrCode(BluetoothDevice device, BaseError error);
}
