/*
 * Stand-in for the Jieli OTA SDK (com.jieli.jl_bt_ota), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.jl_bt_ota.model;

/** How an upgrade runs: link priority, packet size (MTU), reconnect, device authentication, file. */
public class BluetoothOTAConfigure {
    public int priority;
    public int mtu = 20;
    public boolean useReconnect;
    public boolean useAuthDevice = true;
    public String firmwareFilePath;

    public static BluetoothOTAConfigure createDefault() {
        return new BluetoothOTAConfigure();
    }

    public BluetoothOTAConfigure setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public BluetoothOTAConfigure setMtu(int mtu) {
        this.mtu = mtu;
        return this;
    }

    public BluetoothOTAConfigure setUseReconnect(boolean useReconnect) {
        this.useReconnect = useReconnect;
        return this;
    }

    public BluetoothOTAConfigure setUseAuthDevice(boolean useAuthDevice) {
        this.useAuthDevice = useAuthDevice;
        return this;
    }

    public BluetoothOTAConfigure setFirmwareFilePath(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
        return this;
    }
}
