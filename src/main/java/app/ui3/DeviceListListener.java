package app.ui3;

/**
 * Host of the device list page (HomeActivity): told when a device is connected so it can move to
 * the device page.
 */
public interface DeviceListListener {
    void switchToSecondFragment();
}
