/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;

/** Turns a command's reply into the caller's result. */
public interface CommonResponseParser<T> {
    T obtainResult(BluetoothDevice device, CommandBase reply);
}
