/*
 * Logs Bluetooth profile proxy connection and disconnection. profileType 0 treats the connected
 * proxy as A2DP, and any other value treats it as a headset.
 */
package app.assistant;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import app.util.Logger;

public final class BluetoothProfileListener implements BluetoothProfile.ServiceListener {
    public final int profileType;
    public final BleScanManager manager;

    /**
     * profileType must match the profile the proxy was requested for, or the cast in
     * onServiceConnected throws ClassCastException.
     */
    public BluetoothProfileListener(BleScanManager manager, int profileType) {
        this.profileType = profileType;
        this.manager = manager;
    }

    /**
     * i is the profile id the system connected; both branches log it and the proxy before casting.
     */
    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
        switch (profileType) {
            case 0 -> {
                Logger.info("BluetoothManager", "onServiceConnected i = " + i + " profile =" + bluetoothProfile);
                var a2dp = (BluetoothA2dp) bluetoothProfile;
            }
            default -> {
                Logger.info("BluetoothManager", "onServiceConnected i = " + i + " profile =" + bluetoothProfile);
                var bluetoothHeadset = (BluetoothHeadset) bluetoothProfile;
            }
        }
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public void onServiceDisconnected(int i) {
        switch (profileType) {
            case 0 -> {
                Logger.info("BluetoothManager", "onServiceDisconnected i = " + i);
            }
            default -> {
                Logger.info("BluetoothManager", "onServiceDisconnected i = " + i);
            }
        }
    }
}
