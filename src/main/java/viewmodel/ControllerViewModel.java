package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.BtUpgradeModel;
import app.device.UpgradeModel;
import app.manager.DeviceManagerHolder;
import app.media2.ComponentRegistry;

import product.ChipType;

/**
 * ViewModel for managing device software upgrades.
 * Delegates to a device-specific upgrade model based on the chip type.
 */
public class ControllerViewModel extends ViewModel {

    /** 升级器 */
    public final UpgradeModel controller;

    /** 升级状态 LiveData */
    public MutableLiveData status;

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
    protected final void onCleared() {
        // Both constructor branches assign a new object, so controller is never null here.
        controller.release();
    }
}
