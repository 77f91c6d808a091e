/*
 * Opens an outgoing RFCOMM connection to one device for the given UUID and, on success, hands the
 * socket to service.connected. The constructor creates the socket and marks the service as
 * connecting. run connects, and cancel closes the socket so that a blocked connect fails. On
 * failure the service drops back to STATE_NONE, but only while this thread is still its
 * connectThread.
 */
package sppthreads;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.galvozo.devicemanager.bluetooth.BluetoothSppService;

import java.io.IOException;
import java.util.UUID;

/**
 * 连接他人的线程: opens an RFCOMM socket to the device and hands it to the service.
 */
@SuppressLint("MissingPermission")
public class ConnectThread extends Thread {
    public final BluetoothSppService service;
    public final BluetoothDevice device;
    public final BluetoothSocket socket;

    public ConnectThread(BluetoothSppService service, BluetoothDevice device, UUID uuid) {
        super("ConnectThread");
        this.service = service;
        this.device = device;
        BluetoothSocket tmp = null;
        try {
            tmp = device.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException e) {
            Log.e("ConnectThread", "create socket failed", e);
        }
        this.socket = tmp;
        service.state = BluetoothSppService.STATE_CONNECTING;
    }

    @Override
    public void run() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // Discovery is stopped first because a running scan slows down an RFCOMM connect.
            adapter.cancelDiscovery();
        }
        try {
            if (socket == null) {
                // A socket that could not be created takes the same failure path as a failed
                // connect.
                throw new IOException("no socket");
            }
            socket.connect();
        } catch (IOException e) {
            Log.e("ConnectThread", "connect failed", e);
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e2) {
                Log.e("ConnectThread", "close failed", e2);
            }
            synchronized (service) {
                // The identity check keeps a thread that was already replaced or cancelled from
                // resetting the state of a newer attempt.
                if (service.connectThread == this) {
                    service.connectThread = null;
                    service.state = BluetoothSppService.STATE_NONE;
                    service.notifyStateChanged();
                }
            }
            return;
        }
        // Clearing connectThread under the same lock as the failure path records that no connect
        // attempt is pending once the socket is handed over.
        synchronized (service) {
            service.connectThread = null;
        }
        service.connected(socket, device);
    }

    public void cancel() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e("ConnectThread", "close failed", e);
        }
    }
}
