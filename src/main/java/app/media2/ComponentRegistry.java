package app.media2;

import android.media.AudioManager;

import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.langsdom.data.OtaInfo;

import java.util.Locale;

import callback.ActionCallback;
import app.callback2.MultiCallback;
import app.device.UpgradeModel;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import app.manager.OtaManager;
import app.remote.ApiClient;
import app.ui.CommonUtils;
import product.ProductType;

/**
 * Multi-role class; kind picks the role. Only the kinds the callers build are here:
 * 7 the firmware upgrade model of "JL" (Jieli) earbuds (BtUpgradeModelJLImpl), ControllerViewModel's
 * controller when the current chip is not BT. checkFirmware asks the server for the product's
 * firmware (the reply fills otaInfo in callback.CallbackDispatcher), startUpgrade downloads the file
 * (DeviceManager's download role) and MultiCallback.startFirmwareUpgrade hands it to otaManager.
 */
public final class ComponentRegistry implements UpgradeModel {
    public final int kind;
    public Object otaManager;
    public Object otaInfo;
    public Object rcspController;
    /** The bound view (bindView); its controller gets the OtaInfo once the server answered. */
    public Object callback;
    public MultiCallback upgradeCallback;

    public ComponentRegistry(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.rcspController = RCSPController.getInstance();
                this.otaManager = new OtaManager(CommonUtils.app);
                this.otaInfo = new OtaInfo();
                return;
            default:
                throw new IllegalArgumentException("ComponentRegistry kind " + kind);
        }
    }

    @Override
    public void release() {
        // Drops the view; an upgrade in progress is left to the OTA manager, which reports its end
        // to the callback given in startUpgrade.
        this.callback = null;
    }

    @Override
    public void bindView(ActionCallback view) {
        this.callback = view;
    }

    @Override
    public void startUpgrade(MultiCallback callback) {
        this.upgradeCallback = callback;
        DeviceManager manager = DeviceManagerHolder.instance;
        ProductType productType = manager.getProductType(manager.currentAddress);
        // Failure codes as in BtUpgradeModel: 1 no product or firmware data, 6 music playing.
        if (productType == null) {
            callback.showUpgradeFailed(1);
            return;
        }
        AudioManager audioManager = (AudioManager) CommonUtils.app.getSystemService("audio");
        if (audioManager != null && audioManager.isMusicActive()) {
            callback.showUpgradeFailed(6);
            return;
        }
        OtaInfo info = (OtaInfo) this.otaInfo;
        String version = info.getUpgradableVersion();
        String url = info.getFirmwareFileUrl();
        if (version == null || version.isEmpty() || url == null || url.isEmpty()) {
            callback.showUpgradeFailed(1);
            return;
        }
        String path = CommonUtils.app.getCacheDir().getPath() + "/" + String.format(Locale.ENGLISH,
                "firmware_upgrade_%s_%d_%s", productType.getName(), productType.getId(), version);
        // DeviceManager's download role: writes the body to path, then MultiCallback(20) starts the OTA
        // with this model's otaManager.
        ApiClient.getService().downloadFirmware(url).enqueue(new app.device3.DeviceManager(path, callback, this));
    }

    @Override
    public void checkFirmware() {
        DeviceManager manager = DeviceManagerHolder.instance;
        ProductType productType = manager.getProductType(manager.currentAddress);
        if (productType != null) {
            ApiClient.getService().getProductInfo(String.valueOf(productType.getId()))
                    .enqueue(new callback.CallbackDispatcher(7, this));
        }
    }
}
