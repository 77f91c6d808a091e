/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothDevice;

/** The RCSP link's authentication step. */
public class RcspAuth {
    /** How the authentication sends its challenge and answer bytes to the device. */
    public interface IRcspAuthOp {
        boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data);
    }
}
