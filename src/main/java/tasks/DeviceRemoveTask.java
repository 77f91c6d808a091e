package tasks;

import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.database.entity.DeviceInfoEntity;

import app.device.BtUpgradeModel;
import app.device.EqModelImpl;
import app.manager.BleScanner;
import app.manager.LocationManager2;
import app.media2.DatabaseHolder;
import app.util.Logger;

/**
 * A deferred device job; kind picks it and the type target must have: 3 (BleScanner) the scan
 * timed out, stop it; 4 (DeviceInfo) save the device; 7 (LocationManager2) no fix in time, stop
 * locating; 15 (BtUpgradeModel) watch power and firmware version and check for new firmware;
 * 16 (EqModelImpl) give the model the device database.
 */
public final class DeviceRemoveTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeviceRemoveTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((BleScanner) target).stopScan();
                break;
            case 4:
                DatabaseHolder.database.saveDeviceInfo(new DeviceInfoEntity((DeviceInfo) target));
                break;
            case 7:
                ((LocationManager2) target).stopLocation();
                break;
            case 15: {
                BtUpgradeModel model = (BtUpgradeModel) target;
                if (model.commManager != null) {
                    model.commManager.getDevicePower().observeForever(model.powerListener);
                    model.commManager.getDeviceFirmwareVersion().observeForever(model.firmwareVersionListener);
                }
                model.checkFirmware();
                break;
            }
            case 16:
                ((EqModelImpl) target).database = DatabaseHolder.database;
                break;
            default:
                Logger.warn("DeviceRemoveTask", "no job of kind " + kind);
                break;
        }
    }
}
