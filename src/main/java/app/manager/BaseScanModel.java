package app.manager;

import android.bluetooth.BluetoothDevice;

import com.selviro.langsdom.data.BleAdvMsg;

/**
 * 蓝牙事件监听: what BleScanner tells the models registered in BleScanner.listeners. Every event
 * has an empty default; a model overrides the ones it needs.
 */
public abstract class BaseScanModel {
    /** The adapter's state (BluetoothAdapter.STATE_*). */
    public void onBluetoothStateChange(int state) {
    }

    /** A device's ACL link changed (BluetoothProfile.STATE_CONNECTED / STATE_DISCONNECTED). */
    public void onConnectionStateChange(BluetoothDevice device, int state) {
    }

    /** A device's A2DP (media audio) link changed (BluetoothProfile.STATE_*). */
    public void onA2dpConnectionChange(BluetoothDevice device, int connectStatus) {
    }

    /** A BLE scan started (1) or stopped (0). */
    public void onScanStateChanged(int state) {
    }

    /** A BLE advertisement of one of the products was seen. */
    public void onDeviceFound(BluetoothDevice device, BleAdvMsg msg) {
    }
}
