/*
 * Runs an open connection. The constructor takes the socket's two streams and marks the service
 * connected. run reads into a 1024-byte buffer and posts each chunk to the service's handler as
 * MESSAGE_READ. cancel sets canceled and closes the socket, which makes a blocked read throw. A
 * read error while not canceled counts as a lost link and resets the service to STATE_NONE.
 */
package sppthreads;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.galvozo.devicemanager.bluetooth.BluetoothSppService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 连接成功后通信用的线程: reads the socket and posts each read as MESSAGE_READ; writes go
 * through outputStream (BluetoothSppService.write).
 */
public class ConnectedThread extends Thread {
    public final BluetoothSppService service;
    public final BluetoothSocket socket;
    public final InputStream inputStream;
    public final OutputStream outputStream;
    public volatile boolean canceled;

    public ConnectedThread(BluetoothSppService service, BluetoothSocket socket) {
        super("ConnectedThread");
        this.service = service;
        this.socket = socket;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (IOException e) {
            Log.e("ConnectedThread", "streams not created", e);
        }
        this.inputStream = in;
        this.outputStream = out;
        service.state = BluetoothSppService.STATE_CONNECTED;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        while (!canceled) {
            try {
                int count = inputStream.read(buffer);
                if (count < 0) {
                    throw new IOException("end of stream");
                }
                if (count > 0) {
                    // Each message carries a copy of exactly count bytes, with count as arg1,
                    // because buffer is reused by the next read; a 20-byte read posts a 20-byte
                    // array.
                    service.handler.obtainMessage(BluetoothSppService.MESSAGE_READ, count, -1,
                            Arrays.copyOf(buffer, count)).sendToTarget();
                }
            } catch (IOException e) {
                // With canceled already set, the exception comes from cancel closing the socket,
                // so nothing is logged and the state is left to the caller of cancel.
                if (!canceled) {
                    Log.e("ConnectedThread", "disconnected", e);
                    cancel();
                    synchronized (service) {
                        // Only the thread still registered as connectedThread resets the state, so
                        // a replaced connection cannot override a newer one.
                        if (service.connectedThread == this) {
                            service.connectedThread = null;
                            service.state = BluetoothSppService.STATE_NONE;
                            service.notifyStateChanged();
                        }
                    }
                }
                return;
            }
        }
    }

    public void cancel() {
        canceled = true;
        try {
            socket.close();
        } catch (IOException e) {
            Log.e("ConnectedThread", "close failed", e);
        }
    }
}
