package app.manager;

/**
 * The single DeviceManager shared app-wide, created when this class is loaded.
 */
public abstract class DeviceManagerHolder {
    // 设备管理器
    public static final DeviceManager instance = new DeviceManager();
}
