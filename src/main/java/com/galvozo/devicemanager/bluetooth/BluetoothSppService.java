package com.galvozo.devicemanager.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import sppthreads.AcceptThread;
import sppthreads.ConnectThread;
import sppthreads.ConnectedThread;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙SPP数据传输管理类
 */
@SuppressLint("MissingPermission")
public class BluetoothSppService {
    // 定义Handler传递状态变化的常量
    /**
     * 当前状态
     */
    public final static int MESSAGE_STATE_CHANGE = 1;
    /**
     * 已接收数据
     */
    public final static int MESSAGE_READ = 2;
    /**
     * 已发送数据
     */
    public final static int MESSAGE_WRITE = 3;

    // 定义通道状态常量
    /**
     * 无连接状态
     */
    public static final int STATE_NONE = 0;
    /**
     * 等待连接状态
     */
    public static final int STATE_LISTENING = 3;
    /**
     * 正在连接
     */
    public static final int STATE_CONNECTING = 1;
    /**
     * 已连接
     */
    public static final int STATE_CONNECTED = 2;

    /**
     * 处理状态变化消息的Handler
     */
    public final Handler handler;
    /**
     * 等待他人连接的线程
     */
    public AcceptThread acceptThread;
    /**
     * 连接他人的线程
     */
    public ConnectThread connectThread;
    /**
     * 连接成功后通信用的线程
     */
    public ConnectedThread connectedThread;
    /**
     * lastState holds the state last reported to handler, so repeated calls with no change post
     * nothing.
     */
    public int state;
    public int lastState;

    public BluetoothSppService(final Handler handler) {
        state = STATE_NONE;
        lastState = STATE_NONE;
        this.handler = handler;
    }

    /**
     * Posts MESSAGE_STATE_CHANGE with the state in arg1 and -1 in arg2, only when it differs from
     * the last one posted. For example, a move from 0 to 2 posts one message with arg1 2, and a
     * second call at 2 posts none.
     */
    public final synchronized void notifyStateChanged() {
        state = getState();
        if (state != lastState) {
            Log.d("BluetoothSppService", String.format("notifyState() %s -> %s", lastState, state));
            lastState = state;
            handler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
        }
    }

    /**
     * 连接指定的设备
     *
     * @param uuid Uuid
     * @param device BluetoothDevice 对象
     */
    public synchronized void connect(final BluetoothDevice device, final UUID uuid) {
        Log.d("BluetoothSppService", "connect to: " + device);

        // Cancel any thread currently running a connection
        if (state == STATE_LISTENING && acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        if (state == STATE_CONNECTING && connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // Start the thread to connect with the given device
        connectThread = new ConnectThread(this, device, uuid);
        connectThread.start();
        // Reports the state as it is at this moment. If nothing has changed it yet, no message is
        // posted.
        notifyStateChanged();
    }

    /**
     * 连接成功，管理连接并执行传输
     *
     * @param socket Socket对象
     * @param device BluetoothDevice对象
     */
    public synchronized void connected(final BluetoothSocket socket, final BluetoothDevice device) {
        // Unlike connect and listen, cancellation here does not depend on state. Every accept,
        // connect and connected thread is cancelled before the new ConnectedThread takes the
        // socket.
        Log.d("BluetoothSppService", "connected");

        // Cancel the thread that completed the connection
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // Start the thread to manage the connection and perform transmissions
        connectedThread = new ConnectedThread(this, socket);
        connectedThread.start();
        notifyStateChanged();
    }

    /**
     * 获取当前连接状态
     *
     * @return int 表示状态
     */
    public synchronized int getState() {
        return state;
    }

    /**
     * 开始连接服务，主要用来开启接受连接线程
     */
    public synchronized void listen(final UUID uuid) {
        Log.d("BluetoothSppService", "listen");

        // Cancel any thread currently running a connection
        if (state == STATE_LISTENING && acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        if (state == STATE_CONNECTING && connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // Start the thread to listen on a BluetoothServerSocket
        acceptThread = new AcceptThread(this, uuid);
        acceptThread.start();
        notifyStateChanged();
    }

    /**
     * 停止所有连接
     */
    public synchronized void stop() {
        Log.d("BluetoothSppService", "stop");

        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }

        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        // state is forced to STATE_NONE before notifying, so leaving any other state posts exactly
        // one message with arg1 0.
        state = STATE_NONE;
        notifyStateChanged();
    }

    /**
     * 向远程设备发送数据
     *
     * @param out 要发送的数据
     */
    public void write(final byte[] out) {
        // Create temporary object
        ConnectedThread r;
        // Synchronize a copy of the ConnectedThread
        synchronized (this) {
            // Writes are dropped unless connected. The thread reference is copied under the lock,
            // so the blocking stream write runs without holding it and stop or connect can proceed
            // meanwhile.
            if (state != STATE_CONNECTED)
                return;
            r = connectedThread;
        }
        // Perform the write unsynchronized
        try {
            r.outputStream.write(out);
            // MESSAGE_WRITE is posted only after the write succeeds and carries the same array in
            // obj. A failed write is only logged.
            r.service.handler.obtainMessage(MESSAGE_WRITE, -1, -1, out).sendToTarget();
        } catch (IOException e) {
            Log.e("BluetoothSppService", "Exception during write", e);
        }
    }
}
