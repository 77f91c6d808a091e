package tasks;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.galvozo.devicemanager.models.DevicePower;
import com.selviro.langsdom.data.BatteryInfo;
import com.selviro.langsdom.data.KeySettingsData;

import androidx.lifecycle.Observer;

import app.device.DeviceModelImpl;
import app.device.KeySettingModelImpl;
import app.manager.LocationCallback;
import app.manager.LocationManager2;
import app.util.Logger;

/**
 * A deferred device job; kind picks it and the types target and arg must have:
 * 3 (LocationManager2, LocationCallback) stop waiting for a location fix for that callback;
 * 12 (DeviceModelImpl, DefaultDeviceCommManager) pass the earbuds' power to the model's battery
 * listener and ask for it; 15 (KeySettingModelImpl, KeySettingsData) apply one key setting;
 * 13 (EqModelImpl, ActionCallback) give the view the EQ the earbuds last reported, on the main thread.
 */
public final class BatteryTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public BatteryTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                LocationManager2 locationManager = (LocationManager2) target;
                locationManager.callbacks.remove((LocationCallback) arg);
                if (locationManager.callbacks.isEmpty()) {
                    locationManager.stopLocation();
                }
                break;
            }
            case 12: {
                DeviceModelImpl model = (DeviceModelImpl) target;
                DefaultDeviceCommManager commManager = (DefaultDeviceCommManager) arg;
                Observer<Object> previous = model.batteryObservers.remove(commManager);
                if (previous != null) {
                    commManager.getDevicePower().removeObserver(previous);
                }
                Observer<Object> observer = value -> {
                    DevicePower power = (DevicePower) value;
                    if (power == null) {
                        return;
                    }
                    // Only the current earbud's battery reaches the page; another linked earbud's is not its.
                    if (app.manager.DeviceManagerHolder.instance.getCurrentCommManager() != commManager) {
                        return;
                    }
                    BatteryInfo batteryInfo = new BatteryInfo();
                    batteryInfo.setLeftBattery(power.getLeftSidePower().getPowerLevel());
                    batteryInfo.setLeftCharging(power.getLeftSidePower().isCharging());
                    batteryInfo.setRightBattery(power.getRightSidePower().getPowerLevel());
                    batteryInfo.setRightCharging(power.getRightSidePower().isCharging());
                    batteryInfo.setCaseBattery(power.getCasePower().getPowerLevel());
                    batteryInfo.setCaseCharging(power.getCasePower().isCharging());
                    model.notifyBattery(batteryInfo);
                };
                model.batteryObservers.put(commManager, observer);
                commManager.getDevicePower().observeForever(observer);
                commManager.sendRequest(new DeviceInfoRequest(DeviceInfoRequest.INFO_POWER));
                break;
            }
            case 15: {
                KeySettingsData data = (KeySettingsData) arg;
                ((KeySettingModelImpl) target).setKeyFunction(data.getDeviceSide(), data.getUiAction(), data.getUiFunction());
                break;
            }
            case 13: {
                app.device.EqModelImpl model = (app.device.EqModelImpl) target;
                callback.ActionCallback view = (callback.ActionCallback) arg;
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> view.onChanged(model.eqInfo));
                break;
            }
            default:
                Logger.warn("BatteryTask", "no job of kind " + kind);
                break;
        }
    }
}
