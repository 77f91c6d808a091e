/*
 * Observes device data for a BtUpgradeModel and copies it into the model's shared info objects,
 * using the type given at construction to choose what to do. Type 0 decodes a packed firmware
 * version integer into otaInfo and publishes that object to the bound view. Any other type copies
 * side and case power levels and charging flags into batteryInfo, which startUpgrade reads for its
 * battery check.
 */
package app.device;

import androidx.lifecycle.Observer;

import com.galvozo.devicemanager.models.DevicePower;
import app.util.Logger;
import com.selviro.langsdom.data.BatteryInfo;
import com.selviro.langsdom.data.OtaInfo;

import callback.ActionCallback;

import viewmodel.ControllerViewModel;

public final class UpgradeInfoObserver implements Observer {
    public final int type;
    public final BtUpgradeModel model;

    public UpgradeInfoObserver(BtUpgradeModel model, int type) {
        this.type = type;
        this.model = model;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                // Type 0 observers must be attached only to Integer sources, while other types
                // expect DevicePower.
                Integer integer = (Integer) obj;

                OtaInfo info = this.model.otaInfo;
                Logger.debug("BtUpgradeModelImpl", "firmware version = " + integer);

                // A null value leaves the stored version unchanged.
                if (integer != null) {
                    // packed as one byte each for major, minor and patch
                    String version = ((integer >> 16) & 255) + "." + ((integer >> 8) & 255) + "." + (integer & 255);
                    info.setVersion(version);
                    ActionCallback callback = this.model.view;
                    // The same OtaInfo instance is set each time, and the target must be a
                    // ControllerViewModel. With no bound view the version is still stored.
                    if (callback != null) {
                        ((ControllerViewModel) callback.target).status.setValue(info);
                    }
                }
                return;
            }
            default: {
                DevicePower power = (DevicePower) obj;
                BatteryInfo info = this.model.batteryInfo;
                Logger.debug("BtUpgradeModelImpl", "DevicePower " + power);

                // A null update keeps the previous levels, so the upgrade battery check goes on
                // using them.
                if (power != null) {
                    info.setLeftBattery(power.getLeftSidePower().getPowerLevel());
                    info.setLeftCharging(power.getLeftSidePower().isCharging());
                    info.setRightBattery(power.getRightSidePower().getPowerLevel());
                    info.setRightCharging(power.getRightSidePower().isCharging());
                    info.setCaseBattery(power.getCasePower().getPowerLevel());
                    info.setCaseCharging(power.getCasePower().isCharging());
                }
                return;
            }
        }
    }
}
