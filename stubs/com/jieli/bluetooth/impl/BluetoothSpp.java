/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls. Internal part of the SDK: the stand-in does its work elsewhere (RCSPController).
 */
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Message;

import java.io.IOException;
import java.util.UUID;

public class BluetoothSpp {
    /** The SDK's message handler of this part; the stand-in posts no messages of its own, so none is handled. */
    public static boolean a(BluetoothSpp owner, Message message) {
        return false;
    }

    /**
     * The SPP connection thread's outcome. The stand-in makes its links in RCSPController, so a
     * socket opened here is not kept: it is closed, and a device whose socket opened is handed to
     * the controller, which connects it like any other.
     */
    public void a(BluetoothDevice device, UUID uuid, int status, BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        com.jieli.bluetooth.impl.rcsp.RCSPController.getInstance().connectDevice(device);
    }
}
