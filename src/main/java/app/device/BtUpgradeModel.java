/*
 * Drives a firmware upgrade for the connected device over the current device comm manager. The
 * constructor wires an OtaManager that sends requests through OtaRequestDelegate and reports
 * events through OtaEventAdapter, and it registers the OTA state notification and info response
 * types. Two UpgradeInfoObserver instances keep otaInfo and batteryInfo up to date. checkFirmware
 * asks the device for its info and the server for product info. startUpgrade checks the product,
 * audio playback, battery and OTA info before it downloads the firmware file. bindView and
 * startUpgrade set the targets that the observers and events report to, and release resets the OTA
 * state and detaches both observers.
 */
package app.device;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.galvozo.fota.OtaManager;
import com.galvozo.fota.cmd.notification.OtaStateNotificationCallable;
import com.galvozo.fota.cmd.response.OtaInfoResponseCallable;
import com.selviro.langsdom.data.BatteryInfo;
import com.selviro.langsdom.data.OtaInfo;

import app.callback2.MultiCallback;
import app.callback2.MultiCallbackHandler;

import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;

import app.remote.ApiClient;

import app.ui.CommonUtils;

import common.RequestCallback;

import tasks.DeviceRemoveTask;

import app.util.StringUtils;

import product.ProductType;

import callback.ActionCallback;

import java.util.Locale;

public final class BtUpgradeModel implements UpgradeModel {
    public final OtaManager otaManager;
    public final DefaultDeviceCommManager commManager;
    public final OtaInfo otaInfo;
    public final BatteryInfo batteryInfo;
    public final UpgradeInfoObserver firmwareVersionListener;
    public final UpgradeInfoObserver powerListener;
    /**
     * Set only by startUpgrade. OtaEventAdapter checks it for null, so OTA events that arrive
     * before the first upgrade request are only logged.
     */
    public MultiCallback callback;
    /**
     * Set by bindView. Firmware version changes reach the bound target only once this is set.
     */
    public ActionCallback view;

    public BtUpgradeModel() {
        Handler handler = new Handler(Looper.getMainLooper());

        this.otaInfo = new OtaInfo();
        this.batteryInfo = new BatteryInfo();
        int i = 0;
        // Type 0 turns packed firmware versions into otaInfo. Any other type, here 1, copies power
        // levels into batteryInfo.
        this.firmwareVersionListener = new UpgradeInfoObserver(this, i);
        this.powerListener = new UpgradeInfoObserver(this, 1);

        OtaEventAdapter eventAdapter = new OtaEventAdapter(this);

        DeviceManager manager = DeviceManagerHolder.instance;
        this.commManager = manager.getCurrentCommManager();
        this.otaManager = new OtaManager(new OtaRequestDelegate(this), eventAdapter);

        DefaultDeviceCommManager commManager = this.commManager;
        // With no current comm manager nothing is registered or posted, and OtaRequestDelegate
        // drops every request.
        if (commManager == null) {
            return;
        }

        commManager.registerNotificationCallback((byte) -93, OtaStateNotificationCallable.class, this.otaManager);
        commManager.registerResponseCallable((byte) -96, OtaInfoResponseCallable.class);

        handler.post(new DeviceRemoveTask(15, this));
    }

    @Override
    public final void release() {
        // Runs even without a comm manager, so the OTA state is reset in every case.
        this.otaManager.reset();

        DefaultDeviceCommManager manager = this.commManager;
        if (manager == null) {
            return;
        }
        manager.getDevicePower().removeObserver(this.powerListener);
        manager.getDeviceFirmwareVersion().removeObserver(this.firmwareVersionListener);
    }

    @Override
    public final void bindView(ActionCallback callback) {
        this.view = callback;
    }

    @Override
    public final void startUpgrade(MultiCallback callback) {
        this.callback = callback;

        DeviceManager manager = DeviceManagerHolder.instance;
        String deviceAddress = manager.currentAddress;
        ProductType productType = manager.getProductType(deviceAddress);

        if (productType == null) {
            this.callback.showUpgradeFailed(1);
            return;
        }

        AudioManager audioManager = (AudioManager) CommonUtils.app.getSystemService("audio");
        if (audioManager != null && audioManager.isMusicActive()) {
            this.callback.showUpgradeFailed(6);
            return;
        }

        // both earbuds need at least 30% battery
        BatteryInfo batteryInfo = this.batteryInfo;
        // For example, left 45 and right 29 fails with code 5, while 30 on both sides passes. The
        // values come from the last power update that powerListener saw.
        if (batteryInfo.getLeftBattery() >= 30 && batteryInfo.getRightBattery() >= 30) {
            OtaInfo otaInfo = this.otaInfo;
            String version = otaInfo.getUpgradableVersion();
            String url = otaInfo.getFirmwareFileUrl();

            // A missing version or file URL reports code 1, the same code as an unknown product.
            if (StringUtils.isEmpty(version) || StringUtils.isEmpty(url)) {
                this.callback.showUpgradeFailed(1);
                return;
            }

            Locale locale = Locale.ENGLISH;
            // For product name X, id 7 and version 1.2.3, this gives firmware_upgrade_X_7_1.2.3.
            String path = "firmware_upgrade_" + productType.getName() + "_" + productType.getId() + "_" + version;

            ApiClient.getService().downloadFirmware(url).enqueue(new RequestCallback(29, this, path, false));
            return;
        }
        this.callback.showUpgradeFailed(5);
    }

    @Override
    public final void checkFirmware() {
        DeviceManager manager = DeviceManagerHolder.instance;
        // Looks up the comm manager again instead of using the one cached at construction.
        DeviceCommManager commManager = manager.getCurrentCommManager();
        if (commManager != null) {
            commManager.sendRequest(new DeviceInfoRequest((byte) 1));
            commManager.sendRequest(new DeviceInfoRequest((byte) 2));
            String deviceAddress = manager.currentAddress;
            ProductType productType = manager.getProductType(deviceAddress);

            if (productType != null) {
                // Skipped when the address maps to no product type. The two device info requests
                // above are still sent in that case.
                ApiClient.getService().getProductInfo(String.valueOf(productType.getId())).enqueue(new MultiCallbackHandler(25, BtUpgradeModel.this));
            }
        }
    }
}
