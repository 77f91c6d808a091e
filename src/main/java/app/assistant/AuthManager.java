/*
 * Keeps one device's licence state and drives its activation. parseQrCode checks scanned data
 * against the allowed device list, and startAuth and requestDeviceAuth call the licence API.
 * Licence, status and save time are cached in preferences under keys derived from deviceId.
 * setDeviceId must run before the cache and request methods, because every key and request uses
 * deviceId. saveAuthInfo writes the cache, loadAuthCache restores or expires it, and
 * notifyAuthChanged posts an action to each registered home screen.
 */
package app.assistant;

import app.remote2.DeviceUtil;
import app.binding.PlayItemBinding;
import app.callback2.AIHomeAction;
import app.callback2.AIHomeHolderAlt;
import config.AiModelConstants;
import app.device3.AudioPartPresenter;
import app.network.call.TaskDispatcher;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PrefsHelper;

import com.selviro.ai.data.AuthCodeLimit;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.langsdom.R;

import java.util.HashSet;
import java.util.List;

//授权

public final class AuthManager {
    /**
     * Sets the cache lifetime in loadAuthCache: one day when 2, thirty days otherwise.
     * authenticateDevice proceeds only when it is 1.
     */
    public int authType;
    public String deviceId = "";
    public String license = "";
    public int authStatus;

    public String bid = "";
    public String pid = "";
    public String mac = "";
    /** The device's model code; a device without its own model has the default one. */
    public String modelCode = AiModelConstants.DEFAULT_MODEL;
    /**
     * Raw set holding AIHomeHolderAlt entries; notifyAuthChanged casts it back to iterate.
     */
    public final HashSet authViews;

    public AuthManager() {
        var str = AiModelConstants.DEFAULT_MODEL;
        authStatus = 0;
        authViews = new HashSet<>();
    }

    /**
     * Updates the in-memory license and status, then persists three values under keys that e_2.s,
     * e_2.t and e_2.r build from deviceId. These are the same keys loadAuthCache reads and clears.
     * time must be in seconds since the epoch, because loadAuthCache compares it with
     * currentTimeMillis / 1000.
     */
    public static void saveAuthInfo(AuthManager authManager, String deviceId, String license, int status, long time) {
        authManager.license = license;
        authManager.authStatus = status;
        PrefsHelper.getInstance().putString(com.bumptech.glide.e_2.s(deviceId), license);
        PrefsHelper.getInstance().putInt(status, com.bumptech.glide.e_2.t(deviceId));
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        String timeKey = com.bumptech.glide.e_2.r(deviceId);
        prefsHelper.editor.putLong(timeKey, time);
        prefsHelper.editor.apply();
    }

    /**
     * Labels the four values one per line for the failure messages passed to AuthCallback.onFail.
     */
    public static String buildInfoString(String str, String str2, String str3, String str4) {
        return "BID：" + str + "\nPID：" + str2 + "\nMAC：" + str3 + "\nLicense：" + str4;
    }

    /**
     * Returns null without calling the callback when result is null or empty. Otherwise it splits
     * on commas and needs at least three fields, using the first two as bid and pid; for example,
     * "B1,P1,M1" gives bid B1 and pid P1. Every field is still passed on in split.
     */
    public static AudioPartPresenter parseQrCode(String result, AuthCallback resultCallback) {
        if (!AppUtils.isNullOrEmpty(result)) {
            String[] split = result.split(",");
            if (split.length < 3) {
                resultCallback.onFail(1, "二维码数据异常：" + result);
                return null;
            }
            String bid = split[0];
            String pid = split[1];

            boolean valid = false;
            List<AuthCodeLimit> allData = SettingsHolder.settings.deviceList;
            // With an empty device list every bid/pid pair is accepted; otherwise the pair must
            // match one entry exactly.
            if (!allData.isEmpty()) {
                for (var item : allData) {
                    if (item.getBid().equals(bid) && item.getPid().equals(pid)) {
                        valid = true;
                        break;
                    }
                }
                if (!valid) {
                    resultCallback.onFail(1, AppUtils.appContext.getString(R.string.ai_avtive_code_error));
                    return null;
                }
            }
            return new AudioPartPresenter(split, bid, pid, 4);
        }
        return null;
    }

    /**
     * Fails at once with code 1 if deviceId is empty. Otherwise the MAC activation check is sent
     * asynchronously, and TaskDispatcher later reports to resultCallback.
     */
    public void requestDeviceAuth(AuthCallback resultCallback) {
        if (AppUtils.isNullOrEmpty(deviceId)) {
            resultCallback.onFail(1, "设备id为空");
            return;
        }

        AppSettings settings = SettingsHolder.settings;
        String channel = settings.channel;
        String userId = settings.userId;
        String token = settings.token;
        DeviceUtil.getLicenseApi().checkMacActivation(deviceId, channel, userId, token)
                .enqueue(new TaskDispatcher(11, this, resultCallback, false));
    }

    /**
     * Returns true only when a cached licence exists and has not expired, loading it and its
     * status into the fields. An expired cache is deleted and false is returned.
     */
    public boolean loadAuthCache() {
        boolean check = false;
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        var res = prefsHelper.prefs.getString(com.bumptech.glide.e_2.s(deviceId), "");
        PrefsHelper prefsHelper2 = PrefsHelper.getInstance();
        var str = AiModelConstants.DEFAULT_MODEL;
        int intData = prefsHelper2.prefs.getInt(com.bumptech.glide.e_2.t(deviceId), 0);
        PrefsHelper prefsHelper3 = PrefsHelper.getInstance();
        long longData = prefsHelper3.prefs.getLong(com.bumptech.glide.e_2.r(deviceId), 0L);
        // Seconds, to match the time stored by saveAuthInfo.
        long currentTimeMillis = System.currentTimeMillis() / 1000;

        // Example: with the time saved as 1000 and authType 2, the cache expires once now passes
        // 87400 seconds; other types allow 2592000 seconds. A missing time reads as 0, so the
        // cache counts as expired and all three keys are removed.
        if (authType == 2) {
            if (currentTimeMillis > 86400 + longData) {
                check = true;
            }
        } else if (currentTimeMillis > 2592000 + longData) {
            check = true;
        }
        Logger.debug(AuthManager.class.getSimpleName(), "isAuth " + res + " " + intData + " " + longData + " " + currentTimeMillis + " " + check);

        if (!check) {
            if (!AppUtils.isNullOrEmpty(res)) {
                license = res;
                authStatus = intData;
            }
            // When no licence was cached, license and authStatus keep their old values.
            return !AppUtils.isNullOrEmpty(res);
        }
        //缓存过期 清除缓存
        String str2 = deviceId;
        PrefsHelper prefsHelper4 = PrefsHelper.getInstance();
        prefsHelper4.editor.remove(com.bumptech.glide.e_2.s(str2));
        prefsHelper4.editor.apply();
        PrefsHelper prefsHelper5 = PrefsHelper.getInstance();
        prefsHelper5.editor.remove(com.bumptech.glide.e_2.t(str2));
        prefsHelper5.editor.apply();
        PrefsHelper prefsHelper6 = PrefsHelper.getInstance();
        prefsHelper6.editor.remove(com.bumptech.glide.e_2.r(str2));
        prefsHelper6.editor.apply();
        return false;
    }

    /** Whether this device holds a licence (saved by an activation or restored from the cache). */
    public boolean isAuthorized() {
        return !AppUtils.isNullOrEmpty(license);
    }

    /**
     * Posts an AIHomeAction onto each registered activity's UI thread, so this may be called from
     * any thread.
     */
    public void notifyAuthChanged() {
        for (var view : ((HashSet<AIHomeHolderAlt>) authViews)) {
            AIHomeActivity mainAiActivity = view.activity;
            var num = AIHomeActivity.initialState;
            mainAiActivity.runOnUiThread(new AIHomeAction(mainAiActivity, 2));
        }
    }

    public void setDeviceId(String deviceId) {
        Logger.debug(AuthManager.class.getSimpleName(), "setDeviceId " + deviceId);
        this.deviceId = deviceId;
    }

    /**
     * All four inputs must be non-empty, or the call fails with code 1 and lists them. bindLicense
     * runs asynchronously, and PlayItemBinding gets bid, pid and mac to handle the reply.
     */
    public void startAuth(String bid, String pid, String mac, AuthCallback resultCallback) {
        Logger.debug(AuthManager.class.getSimpleName(), "startAuth " + bid + " " + pid + " " + mac + " " + deviceId);
        if (AppUtils.isNullOrEmpty(bid) || AppUtils.isNullOrEmpty(pid) || AppUtils.isNullOrEmpty(mac) || AppUtils.isNullOrEmpty(deviceId)) {
            resultCallback.onFail(1, "激活参数存在空值\n" + buildInfoString(bid, pid, deviceId, mac));
            return;
        }

        AppSettings settings = SettingsHolder.settings;
        String channel = settings.channel;
        String userId = settings.userId;
        String token = settings.token;
        DeviceUtil.getLicenseApi().bindLicense(mac, bid, pid, deviceId, channel, userId, token)
                .enqueue(new PlayItemBinding(this, resultCallback, bid, pid, mac, 2));
    }

    /**
     * Rejects any authType other than 1, then reuses startAuth with the stored bid, pid and mac,
     * so those fields must be filled first.
     */
    public void authenticateDevice(AuthCallback resultCallback) {
        if (authType != 1) {
            resultCallback.onFail(1, "校验方式不是设备激活");
            return;
        }

        if (AppUtils.isNullOrEmpty(bid) || AppUtils.isNullOrEmpty(pid) || AppUtils.isNullOrEmpty(mac) || AppUtils.isNullOrEmpty(deviceId)) {
            resultCallback.onFail(1, "设备激活参数存在空值\n" + buildInfoString(bid, pid, deviceId, license));
            return;
        }

        startAuth(bid, pid, mac, resultCallback);
    }

}
