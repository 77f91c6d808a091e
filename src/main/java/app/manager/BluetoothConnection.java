package app.manager;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.MessageDispatcher;
import com.galvozo.devicemanager.bluetooth.BluetoothSppService;

import java.util.UUID;

/**
 * 设备SPP连接: one BluetoothSppService link to one earbud. Its state changes and data come back on
 * the main thread through MessageDispatcher (kind 13), which calls connectionCallback and
 * dataDelegate. It is also the comm manager's delegate for writing.
 */
public final class BluetoothConnection implements DeviceCommManager.CommDelegate {
    /** The standard Serial Port Profile UUID. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface ConnectionCallback {
        void onConnected(BluetoothDevice device);

        void onDisconnected();
    }

    public interface DataDelegate {
        void onReceiveData(byte[] data);

        void onWriteData(byte[] data);
    }

    public final BluetoothDevice device;
    public final Handler handler;
    public final BluetoothSppService service;
    public ConnectionCallback connectionCallback;
    public DataDelegate dataDelegate;
    public boolean connecting;
    public boolean connected;

    public BluetoothConnection(BluetoothDevice device) {
        this.device = device;
        this.handler = new Handler(Looper.getMainLooper(), new MessageDispatcher(13, this));
        this.service = new BluetoothSppService(handler);
    }

    public void connect() {
        connecting = true;
        service.connect(device, SPP_UUID);
    }

    public void release() {
        connecting = false;
        connected = false;
        service.stop();
    }

    @Override
    public void sendData(byte[] data) {
        service.write(data);
    }
}
