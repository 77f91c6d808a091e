/*
 * Picks the settings model once, from the chip type at construction time. BT chips get
 * DeviceSettingsModelImpl and every other chip type gets DeviceSettingsModel(1). The workMode
 * LiveData is never created in this class.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.DeviceSettingsModel;
import app.device.DeviceSettingsModel2;
import app.device.DeviceSettingsModelImpl;
import app.manager.DeviceManagerHolder;

import product.ChipType;

/**
 * ViewModel that picks a device settings model based on the chip type.
 */
public class ListenViewModel extends ViewModel {

    /** 設定モデル */
    public final DeviceSettingsModel2 helper;

    /** LiveData */
    public MutableLiveData workMode;

    /**
     * デバイスタイプに応じて代理モデルを生成する。
     * BT系は {@link DeviceSettingsModelImpl}、それ以外は {@link DeviceSettingsModel}。
     */
    public ListenViewModel() {
        if (DeviceManagerHolder.instance.getCurrentChipType() == ChipType.BT) {
            helper = new DeviceSettingsModelImpl();
        } else {
            helper = new DeviceSettingsModel(1);
        }
    }

    @Override
    protected final void onCleared() {
        // Only the DeviceSettingsModel variant is unregistered, and only when it holds an event
        // callback; a BT model is left as is.
        if (helper instanceof DeviceSettingsModel && ((DeviceSettingsModel) helper).eventCallback != null) {
            ((DeviceSettingsModel) helper).rcspController.removeBTRcspEventCallback(((DeviceSettingsModel) helper).eventCallback);
        }
    }
}
