package viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

import app.device.BtUpgradeModel;
import app.device.UpgradeModel;
import app.manager.DeviceManagerHolder;
import app.media2.ComponentRegistry;

import product.ChipType;

/**
 * ViewModel for managing device software upgrades.
 * Delegates to a device-specific upgrade model based on the chip type.
 */
public class ControllerViewModel extends r0_2 {

    /** 升级器 */
    public final UpgradeModel controller;

    /** 升级状态 LiveData */
    public b0_2 status;

    /**
     * Creates the ViewModel and instantiates the correct upgrade model
     * based on the current device's chip type.
     */
    public ControllerViewModel() {
        // The chip type is read once, at construction, so the controller stays fixed for the life
        // of this instance.
        if (DeviceManagerHolder.instance.getCurrentChipType() == ChipType.BT) {
            controller = new BtUpgradeModel();
        } else {
            controller = new ComponentRegistry(7);
        }
    }

    /**
     * Releases the upgrade model when the ViewModel is destroyed.
     */
    @Override
    public final void b() {
        // Both constructor branches assign a new object, so controller is never null here.
        controller.release();
    }
}
