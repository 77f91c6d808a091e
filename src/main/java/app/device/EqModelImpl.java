/*
 * Drives a device's equalizer: preset and band changes go out through the current device
 * communication manager from DeviceManagerHolder, and EQ settings reported by the device come back
 * through an observer into the shared eqInfo and on to the registered callback. Work keyed by the
 * current address runs on a dedicated background thread and is posted only when that address
 * passes CommonUtils.isMacAddress; manager-based calls return quietly when no manager is current.
 * After an EQ band request completes, EqRequestCallback calls queryEq so the device is asked for
 * its EQ settings again.
 */
package app.device;



import android.os.Handler;
import android.os.HandlerThread;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.galvozo.devicemanager.cmd.request.EqRequest;
import com.selviro.langsdom.data.CommonEqInfo;
import com.selviro.langsdom.database.AppDatabase;

import app.manager.DeviceManagerHolder;

import mode.ModeConverter;

import preset.EqPresets;

import callback.ActionCallback;

import tasks.BatteryTask;
import tasks.DeviceRemoveTask;

import app.media2.CommonUtils;

public final class EqModelImpl implements EqSettingsModel {
    /**
     * Stored by onEqSelected and handed eqInfo through applyEqInfo whenever the device reports a
     * setting; null until then.
     */
    public ActionDispatcher callback;
    public AppDatabase database;
    /**
     * One instance for the model's lifetime; the observer overwrites its fields in place.
     */
    public final CommonEqInfo eqInfo = new CommonEqInfo();
    /**
     * Bound to the model's own thread, so posted tasks run one at a time in the order posted.
     */
    public final Handler handler;

    public EqModelImpl() {
        HandlerThread handlerThread = new HandlerThread("EqModelImpl");
        DeviceManagerHolder.instance.getCurrentCommManager();
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.handler.post(new DeviceRemoveTask(16, this));
    }

    @Override
    public final void setPresetIndex(int index) {
        app.media.DeviceSettingsModel eqIndexTask = new app.media.DeviceSettingsModel(index, 10, this);
        String address = DeviceManagerHolder.instance.currentAddress;
        if (CommonUtils.isMacAddress(address)) {
            // Posted only when the current address is a MAC address; otherwise the preset change
            // is dropped.
            this.handler.post(new com.jieli.bluetooth.impl.a_2(address, index, eqIndexTask, 4));
        }
    }

    @Override
    public final void updateEqBands(int[] frequencies, float[] gains, int mode) {
        DefaultDeviceCommManager manager = DeviceManagerHolder.instance.getCurrentCommManager();
        if (manager == null) {
            return;
        }
        // Each gain is rounded and narrowed to a byte: 3.6 gives 4, -2.5 gives -2, and a value
        // outside -128..127 wraps, so 200 becomes -56.
        byte[] bytes = new byte[gains.length];
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) Math.round(gains[index]);
        }
        // EqRequestCallback re-queries the EQ on completion and ignores a timeout.
        manager.sendRequest(new EqRequest((byte) mode, bytes), new EqRequestCallback(this));
    }

    @Override
    public final void onEqSelected(ActionDispatcher actionDispatcher) {
        // The callback is stored before the manager check, so it is kept even when no manager is
        // current.
        this.callback = actionDispatcher;
        DefaultDeviceCommManager manager = DeviceManagerHolder.instance.getCurrentCommManager();
        if (manager == null) {
            return;
        }
        // The kind 0 observer copies each reported setting into eqInfo and forwards it to
        // callback.
        manager.getDeviceEqSetting().observeForever(new ActionDispatcher(0, this));
    }

    @Override
    public final void updateEqGains(int[] frequencies, float[] gains, int mode) {
        String address = DeviceManagerHolder.instance.currentAddress;
        if (CommonUtils.isMacAddress(address)) {
            this.handler.post(new com.jieli.jl_bt_ota.impl.e_2(address, mode, frequencies, gains));
        }
    }

    @Override
    public final void attachView(ActionCallback queryCallback) {
        if (CommonUtils.isMacAddress(DeviceManagerHolder.instance.currentAddress)) {
            this.handler.post(new BatteryTask(this, 13, queryCallback));
        }
    }

    @Override
    public final void queryEq() {
        DeviceCommManager manager = DeviceManagerHolder.instance.getCurrentCommManager();
        if (manager == null) {
            return;
        }
        // Sent with no callback attached.
        manager.sendRequest(DeviceInfoRequest.simpleInfoRequest().requireEqSettings());
    }

    @Override
    public final void setPresetMode(int index) {
        int mode = ModeConverter.convert(index);
        int[] frequencies = EqPresets.frequencies;
        float[] gains;
        // Indexes 1 to 6 pick the matching preset gains, and any other index, including 0 or a
        // negative one, uses the default gains; for example index 3 sends mode3Gains with
        // ModeConverter.convert(3) as the mode.
        switch (index) {
            case 1:
                gains = EqPresets.mode1Gains;
                break;
            case 2:
                gains = EqPresets.mode2Gains;
                break;
            case 3:
                gains = EqPresets.mode3Gains;
                break;
            case 4:
                gains = EqPresets.mode4Gains;
                break;
            case 5:
                gains = EqPresets.mode5Gains;
                break;
            case 6:
                gains = EqPresets.mode6Gains;
                break;
            default:
                gains = EqPresets.defaultGains;
                break;
        }
        updateEqBands(frequencies, gains, mode);
    }
}
