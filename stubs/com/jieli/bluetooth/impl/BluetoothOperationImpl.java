/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls. Internal part of the SDK: the stand-in does its work elsewhere (RCSPController).
 */
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Message;

import java.util.UUID;

public class BluetoothOperationImpl {
    /** The SDK's message handler of this part; the stand-in posts no messages of its own, so none is handled. */
    public static boolean a(BluetoothOperationImpl owner, Message message) {
        return false;
    }

    /** The SDK's handling of a finished BLE write; the stand-in writes over no BLE link, so there is nothing to resume. */
    public static void a(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, boolean success, byte[] data) {
    }
}
