package app.manager;

/**
 * 设备位置同步: the one LocationManager2 of the app; the find-my-earbuds page registers its
 * location callback here, and DeviceManager records each earbud's position when it connects or
 * disconnects.
 */
public final class DeviceSyncManager {
    public static final DeviceSyncManager INSTANCE = new DeviceSyncManager();
    public static final LocationManager2 locationManager = new LocationManager2();

    /** Starts location updates for the callback. */
    public void register(LocationCallback callback) {
        locationManager.startLocation(callback);
    }
}
