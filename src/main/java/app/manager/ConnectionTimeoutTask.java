package app.manager;

import com.baidu.location.BDLocation;
import com.selviro.langsdom.data.DeviceInfo;

import java.util.HashSet;

/**
 * Waits for one location fix after an earbud connected or disconnected and records it as the
 * earbud's last known position (find my earbuds). DeviceManager gives up waiting after 6 s
 * (BatteryTask kind 3 removes this callback).
 */
public final class ConnectionTimeoutTask extends LocationCallback {
    public final DeviceManager deviceManager;
    public final String address;

    public ConnectionTimeoutTask(DeviceManager deviceManager, String address) {
        this.deviceManager = deviceManager;
        this.address = address;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        LocationManager2 locationManager = DeviceSyncManager.locationManager;
        locationManager.callbacks.remove(this);
        if (locationManager.callbacks.isEmpty()) {
            locationManager.stopLocation();
        }
        DeviceInfo deviceInfo = deviceManager.getDeviceInfo(address);
        if (deviceInfo == null || location == null) {
            return;
        }
        deviceInfo.setLatitude(String.valueOf(location.getLatitude()));
        deviceInfo.setLongitude(String.valueOf(location.getLongitude()));
        deviceInfo.setLocation(location.getAddrStr());
        deviceInfo.setLastRecordTime(System.currentTimeMillis());
        DeviceManager.saveDeviceInfo(deviceInfo);
        for (DeviceCallback listener : (HashSet<DeviceCallback>) deviceManager.listeners) {
            listener.onDeviceInfoUpdate(deviceInfo);
        }
    }
}
