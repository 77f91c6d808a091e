package binding;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.selviro.ai.data.response.LicenseResponse;

import app.assistant.AppSettings;
import app.assistant.AuthCallback;
import app.assistant.AuthManager;
import app.assistant.SettingsHolder;
import app.config.AppConfigManager;
import app.device.ActionDispatcher;
import app.device.DeviceEventCallback;
import app.device.EqSettingsModel;
import app.util.AppUtils;
import app.util.Logger;

import callback.ActionCallback;

import mode.ModeConverter;

import preset.EqPresets;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One class serving several roles picked by kind. Kinds 2 and 3 are the answer of a licence request
 * sent with a scanned licence code (bid, pid and the code): kind 2 binds the code to this device
 * (AuthManager.startAuth), kind 3 switches the device to it (the settings screen); an accepted code
 * is saved as this device's licence and the listeners are told, any other answer fails the callback
 * with the server's code. Kind 9 is the EQ model of "JL" (Jieli) earbuds
 * (EffectViewModel takes it for every chip but BT): the EQ is read and written through the RCSP
 * controller, gains travel as whole dB in bytes. The controller's EQ events reach the model through
 * a DeviceEventCallback of type 4, which hands each EQ to the dispatcher's applyEqInfo like the BT
 * model's.
 */
public final class PlayItemBinding implements EqSettingsModel, Callback<LicenseResponse> {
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
    // kinds 2, 3: the licence request
    public final AuthManager authManager;
    public final AuthCallback callback;
    public final String bid;
    public final String pid;
    public final String code;

    /** Kind 9: the JL EQ model. */
    public PlayItemBinding(int kind) {
        this.kind = kind;
        this.authManager = null;
        this.callback = null;
        this.bid = null;
        this.pid = null;
        this.code = null;
        this.eventCallback = new DeviceEventCallback(4, this);
        rcspController.addBTRcspEventCallback(eventCallback);
    }

    /** Kinds 2 and 3: the answer of bindLicense / switchLicense for this code. */
    public PlayItemBinding(AuthManager authManager, AuthCallback callback, String bid, String pid, String code, int kind) {
        this.kind = kind;
        this.authManager = authManager;
        this.callback = callback;
        this.bid = bid;
        this.pid = pid;
        this.code = code;
        this.eventCallback = null;
    }

    public static void updateMode(int mode) {
        currentMode = mode;
    }

    @Override
    public void attachView(ActionCallback view) {
        this.view = view;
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

    @Override
    public void setPresetIndex(int index) {
        setPresetMode(index);
    }

    @Override
    public void onEqSelected(ActionDispatcher action) {
        this.dispatcher = action;
        queryEq();
    }

    /** Custom gains under mode (the index the screen shows). */
    @Override
    public void updateEqGains(int[] freqs, float[] gains, int gainPrecision) {
        configEq(gainPrecision, freqs, gains);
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

    @Override
    public void onResponse(Call<LicenseResponse> call, Response<LicenseResponse> response) {
        String request = kind == 3 ? "switchLicense" : "bindLicense";
        if (!response.isSuccessful()) {
            callback.onFail(1, "请求失败");
            return;
        }
        LicenseResponse licenseResponse = response.body();
        if (licenseResponse == null) {
            callback.onFail(1, "响应体为空");
            return;
        }
        Logger.info("AuthManager", request + " result " + licenseResponse);
        int errorCode = licenseResponse.getErrorCode();
        String data = licenseResponse.getData();
        if (errorCode == 0 && !AppUtils.isNullOrEmpty(data)) {
            int licenseType = Integer.parseInt(licenseResponse.getLicenseType());
            // seconds, as loadAuthCache reads them
            AuthManager.saveAuthInfo(authManager, authManager.deviceId, data, licenseType, System.currentTimeMillis() / 1000);
            AppSettings settings = SettingsHolder.settings;
            settings.setServerType(settings.serverType);
            authManager.notifyAuthChanged();
            callback.onSuccess2();
            return;
        }
        callback.onFail(errorCode, AuthManager.buildInfoString(bid, pid, authManager.deviceId, code));
    }

    @Override
    public void onFailure(Call<LicenseResponse> call, Throwable error) {
        Logger.error("AuthManager", (kind == 3 ? "switchLicense" : "bindLicense") + " onFailure " + error.getMessage());
        callback.onFail(1, "请求异常 " + error.getMessage());
    }
}
