package appcheck;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.util.Logger;
import http.RequestManager;

/**
 * Reply of the weekly "ysapp" app check ("home/index/a") sent by SplashActivity.initSdks. An
 * accepted check (errorCode 0) stores its time as "appCheckTime" in the "ysapp" preferences, so
 * the next check is due seven days later; any other reply is logged and the check runs again on
 * the next start.
 */
public final class AppCheckHandler implements RequestManager.ResultHandler {
    private static final String TAG = "AppCheckHandler";

    public final int kind;

    public AppCheckHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(int code, String body) {
        if (code == 200 && body != null) {
            try {
                JsonElement element = JsonParser.parseString(body);
                if (element.isJsonObject()) {
                    JsonObject reply = element.getAsJsonObject();
                    if (reply.has("errorCode") && reply.get("errorCode").getAsInt() == 0) {
                        SPUtils.getInstance("ysapp").put("appCheckTime", System.currentTimeMillis());
                        return;
                    }
                }
            } catch (RuntimeException e) {
                Logger.error(TAG, "app check reply unreadable: " + e);
                return;
            }
        }
        Logger.warn(TAG, "app check not accepted: " + code + " " + body);
    }
}
