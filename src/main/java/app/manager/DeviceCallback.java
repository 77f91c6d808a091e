package app.manager;

import com.selviro.langsdom.data.DeviceInfo;

import java.util.ArrayList;

/**
 * 设备状态监听: what DeviceManager tells its listeners.
 */
public interface DeviceCallback {
    /** The device list changed (a device was added). */
    void onDeviceListUpdate(ArrayList<DeviceInfo> deviceList);

    /** A device's info changed (renamed, located). */
    void onDeviceInfoUpdate(DeviceInfo deviceInfo);

    /** Another device became the current one. */
    void onCurrentDeviceChange();

    /** A device's connection state changed (connected, disconnected, Bluetooth off). */
    void onDeviceReset();

    /** The SPP channel to a device changed state (BluetoothSppService states: 0 none, 2 connected). */
    void onSppConnectionState(BluetoothConnection connection, int state);
}
