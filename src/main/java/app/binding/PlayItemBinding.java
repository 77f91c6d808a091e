package app.binding;

import app.assistant.AppSettings;
import app.assistant.AuthCallback;
import app.assistant.AuthManager;
import app.assistant.SettingsHolder;
import app.util.AppUtils;
import app.util.Logger;

import com.selviro.ai.data.response.LicenseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer of a licence request sent with a scanned licence code (bid, pid and the code):
 * kind 2 binds the code to this device (AuthManager.startAuth), kind 3 switches the device to it
 * (the settings screen). An accepted code is saved as this device's licence and the listeners are
 * told; any other answer fails the callback with the server's code.
 */
public final class PlayItemBinding implements Callback<LicenseResponse> {
    public final int kind;
    public final AuthManager authManager;
    public final AuthCallback callback;
    public final String bid;
    public final String pid;
    public final String code;

    public PlayItemBinding(AuthManager authManager, AuthCallback callback, String bid, String pid, String code, int kind) {
        this.kind = kind;
        this.authManager = authManager;
        this.callback = callback;
        this.bid = bid;
        this.pid = pid;
        this.code = code;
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
