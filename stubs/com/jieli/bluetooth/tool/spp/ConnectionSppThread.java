/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.tool.spp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.UUID;

/** The thread that opens an SPP socket to a device. */
public class ConnectionSppThread {
    /** The outcome of one connection attempt: the device, the service UUID, a status and the socket (null on failure). */
    public interface OnSppConnectionListener {
        void onConnection(BluetoothDevice device, UUID uuid, int status, BluetoothSocket socket);
    }
}
