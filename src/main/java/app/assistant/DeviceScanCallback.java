/*
 * Turns Bluetooth broadcasts into found or lost reports: onReceive reads the action and the device
 * extra, then calls the static BleScanManager.notifyDeviceFound with 1 for a discovery, an ACL
 * link or a profile reaching connected, and 0 for an ACL drop or a profile reaching disconnected.
 */
package app.assistant;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.Logger;

/**
 * Receives the Bluetooth broadcasts FeatureAi registers (device found, ACL and A2DP/headset
 * connection changes) and passes the device on to BleScanManager's listeners: callbackType 0 when
 * the device went away, 1 when it was found or connected.
 */
public final class DeviceScanCallback extends BroadcastReceiver {
    public final int kind;
    public final BleScanManager manager;

    public DeviceScanCallback(int kind, BleScanManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        Logger.info("BluetoothManager", "onReceive " + action + " " + device);
        // A broadcast lacking an action or a device is dropped, so notifyDeviceFound never
        // receives a null device.
        if (action == null || device == null) {
            return;
        }
        switch (action) {
            case BluetoothDevice.ACTION_FOUND:
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                BleScanManager.notifyDeviceFound(device, 1);
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                BleScanManager.notifyDeviceFound(device, 0);
                break;
            case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
            // The headset action is matched by its literal string and shares the A2DP state
            // handling below.
            case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                // A missing state extra counts as disconnected, so such a broadcast reports the
                // device lost (callbackType 0).
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                // Connecting and disconnecting states match neither branch and send no report.
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    BleScanManager.notifyDeviceFound(device, 1);
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    BleScanManager.notifyDeviceFound(device, 0);
                }
                break;
            default:
                break;
        }
    }
}
