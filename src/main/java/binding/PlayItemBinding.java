package binding;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import app.config.AppConfigManager;
import app.device.ActionDispatcher;
import app.device.DeviceEventCallback;
import app.device.EqSettingsModel;
import app.util.Logger;
import app.util.PrefsHelper;
import app.manager.DeviceManagerHolder;
import app.media2.CommonUtils;
import app.media2.DatabaseHolder;
import com.selviro.langsdom.database.entity.EqInfoEntity;
import viewmodel.EffectViewModel;

import callback.ActionCallback;

import mode.ModeConverter;

import preset.EqPresets;


/**
 * Kind 9 is the EQ model of "JL" (Jieli) earbuds
 * (EffectViewModel takes it for every chip but BT): the EQ is read and written through the RCSP
 * controller, gains travel as whole dB in bytes. The controller's EQ events reach the model through
 * a DeviceEventCallback of type 4, which hands each EQ to the dispatcher's applyEqInfo like the BT
 * model's.
 */
public final class PlayItemBinding implements EqSettingsModel {
    public final int kind;
    public final RCSPController rcspController = RCSPController.getInstance();
    /** The EQ mode the earbuds last reported (DeviceEventCallback records it). */
    public static int currentMode;
    /** Gets every EQ read; null until onEqSelected. */
    public ActionDispatcher dispatcher;
    public ActionCallback view;
    /** Where the model's device work is posted (the main thread). */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The earbuds' EQ presets, as last reported. */
    public EqPresetInfo presetInfo;
    public final DeviceEventCallback eventCallback;

    /** Kind 9: the JL EQ model. */
    public PlayItemBinding(int kind) {
        this.kind = kind;
        this.eventCallback = new DeviceEventCallback(4, this);
        rcspController.addBTRcspEventCallback(eventCallback);
    }

    public static void updateMode(int mode) {
        currentMode = mode;
    }

    /** The view gets the EQ now shown (what the earbuds last reported). */
    @Override
    public void attachView(ActionCallback view) {
        this.view = view;
        if (dispatcher != null) {
            view.onChanged(((EffectViewModel) dispatcher.target).liveData.getValue());
        }
    }

    /** Asks the device in use for its EQ; the answer arrives as an EQ event (eventCallback). */
    @Override
    public void queryEq() {
        BluetoothDevice device = rcspController.getUsingDevice();
        rcspController.getEqInfo(device, new OnRcspActionCallback<EqInfo>() {
            @Override
            public void onSuccess(BluetoothDevice bluetoothDevice, EqInfo info) {
                Logger.debug("EqModelJLImpl", "getEqInfo onSuccess " + info);
            }

            @Override
            public void onError(BluetoothDevice bluetoothDevice, BaseError error) {
                Logger.debug("EqModelJLImpl", "getEqInfo onError " + error);
            }
        });
    }

    /** Applies preset eqNum (0 flat, 1 to 6 the presets; others flat gains) and reads the EQ back. */
    @Override
    public void setPresetMode(int eqNum) {
        configEq(ModeConverter.convert(eqNum), EqPresets.frequencies, presetGains(eqNum));
    }

    /**
     * Custom slot index (32 and up): remembered as the slot in use (onEqChange reads it back for a
     * custom mode) and applied with the gains saved for it, flat when none are.
     */
    @Override
    public void setPresetIndex(int index) {
        String address = DeviceManagerHolder.instance.currentAddress;
        if (!CommonUtils.isMacAddress(address)) {
            return;
        }
        PrefsHelper.getInstance().putInt(index, "eq_checked" + address.hashCode());
        EqInfoEntity saved = DatabaseHolder.database.getEqInfo(address, index);
        float[] gains = EqPresets.defaultGains.clone();
        for (int i = 0; saved != null && i < gains.length && i < saved.getGain().size(); i++) {
            gains[i] = saved.getGain().get(i);
        }
        configEq(index, EqPresets.frequencies, gains);
    }

    @Override
    public void onEqSelected(ActionDispatcher action) {
        this.dispatcher = action;
        queryEq();
    }

    /** Saves custom gains under the slot index (as the BT model does); updateEqBands applies them. */
    @Override
    public void updateEqGains(int[] freqs, float[] gains, int gainPrecision) {
        String address = DeviceManagerHolder.instance.currentAddress;
        if (CommonUtils.isMacAddress(address)) {
            new com.jieli.jl_bt_ota.impl.e_2(address, gainPrecision, freqs, gains).run();
        }
    }

    @Override
    public void updateEqBands(int[] freqs, float[] gains, int gainPrecision) {
        configEq(gainPrecision, freqs, gains);
    }

    private void configEq(int mode, int[] freqs, float[] gains) {
        byte[] values = new byte[gains.length];
        for (int i = 0; i < gains.length; i++) {
            values[i] = (byte) Math.round(gains[i]);
        }
        BluetoothDevice device = rcspController.getUsingDevice();
        // The controller reports the applied EQ back as an EQ event.
        rcspController.configEqInfo(device, new EqInfo(mode, values, freqs), new AppConfigManager(0));
    }

    private static float[] presetGains(int index) {
        switch (index) {
            case 1:
                return EqPresets.mode1Gains;
            case 2:
                return EqPresets.mode2Gains;
            case 3:
                return EqPresets.mode3Gains;
            case 4:
                return EqPresets.mode4Gains;
            case 5:
                return EqPresets.mode5Gains;
            case 6:
                return EqPresets.mode6Gains;
            default:
                return EqPresets.defaultGains;
        }
    }
}
