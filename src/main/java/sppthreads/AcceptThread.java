/*
 * Waits for a remote device to connect over RFCOMM under the given UUID. The constructor opens the
 * listening socket and marks the service as listening. run blocks in accept and passes the first
 * socket to service.connected. cancel closes the server socket, which makes a blocked accept throw
 * and run end.
 */
package sppthreads;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.galvozo.devicemanager.bluetooth.BluetoothSppService;

import java.io.IOException;
import java.util.UUID;

/**
 * 等待他人连接的线程: listens on an RFCOMM server socket and hands the first accepted socket to
 * the service.
 */
@SuppressLint("MissingPermission")
public class AcceptThread extends Thread {
    public final BluetoothSppService service;
    public final BluetoothServerSocket serverSocket;

    public AcceptThread(BluetoothSppService service, UUID uuid) {
        super("AcceptThread");
        this.service = service;
        // tmp stays null when there is no adapter or listening fails, and run then returns at
        // once.
        BluetoothServerSocket tmp = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                tmp = adapter.listenUsingRfcommWithServiceRecord("BluetoothSppService", uuid);
            }
        } catch (IOException e) {
            Log.e("AcceptThread", "listen failed", e);
        }
        this.serverSocket = tmp;
        service.state = BluetoothSppService.STATE_LISTENING;
    }

    @Override
    public void run() {
        if (serverSocket == null) {
            return;
        }
        // The loop ends once the service reports connected; a failed accept, including one caused
        // by cancel closing the socket, ends the thread without touching the service's state.
        while (service.getState() != BluetoothSppService.STATE_CONNECTED) {
            BluetoothSocket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                Log.e("AcceptThread", "accept failed", e);
                return;
            }
            if (socket != null) {
                // Returning after one handover means this thread accepts at most one connection.
                service.connected(socket, socket.getRemoteDevice());
                return;
            }
        }
    }

    public void cancel() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            Log.e("AcceptThread", "close failed", e);
        }
    }
}
