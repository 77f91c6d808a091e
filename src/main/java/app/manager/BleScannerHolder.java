package app.manager;

/**
 * The single BleScanner shared app-wide, created when this class is loaded.
 */
public abstract class BleScannerHolder {
    // BLE扫描管理器
    public static final BleScanner instance = new BleScanner();
}
