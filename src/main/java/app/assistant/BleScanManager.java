/*
 * Gathers the default Bluetooth adapter, its LE scanner, a Handler and several callback and
 * receiver objects into one manager, each callback built with a back-reference to it. A static
 * listener set is shared by every instance, and notifyDeviceFound walks that set to have each
 * registered client refresh its device info.
 */
package app.assistant;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Handler;

import app.tasks.TaskRunnable;

import java.util.HashSet;
import java.util.Iterator;

public final class BleScanManager {
    public static final HashSet listeners = new HashSet();
    public final BluetoothAdapter adapter;
    public final BluetoothLeScanner scanner;
    public final DeviceScanCallback scanCallback;
    public final Handler handler;
    public final TaskRunnable retryCallback;
    public final BluetoothProfileListener startReceiver;
    public final BluetoothProfileListener stopReceiver;
    public final BleScanCallback deviceCache;
    
    public BleScanManager() {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.scanner = this.adapter.getBluetoothLeScanner();
        this.scanCallback = new DeviceScanCallback(0, this);
        // The no-argument Handler binds to the constructing thread's Looper, so the thread that
        // first loads BleScanHolder needs a Looper.
        this.handler = new Handler();
        this.retryCallback = new TaskRunnable(7, this);
        this.startReceiver = new BluetoothProfileListener(this, 0);
        this.stopReceiver = new BluetoothProfileListener(this, 1);
        this.deviceCache = new BleScanCallback();
    }

    public static void notifyDeviceFound(BluetoothDevice device, int callbackType) {
        Iterator iterator = BleScanManager.listeners.iterator();

        while(iterator.hasNext()) {
            ClientWrapper wrapper = (ClientWrapper)iterator.next();

            if (SettingsHolder.settings.hasPermission) {
                String macAddress = device.getAddress();
                // The stored id is cleared only for callbackType 0 and only while at least one
                // listener is registered, because the check runs inside the loop; with the
                // permission flag off, nothing at all happens for that listener.
                if (macAddress.equals(SingletonHolderE.instance.deviceId) && callbackType == 0) {
                    SingletonHolderE.instance.setDeviceId("");
                }

                wrapper.client.updateDeviceInfo();
            }
        }

    }
}
