package app.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计 SDK 的本地存储: SDK 自己的 SharedPreferences 文件 (umid、atoken、推送 token 等).
 */
public final class SdkStore {

    /** The SDK's own preferences file. */
    public static final String PREFS_NAME = "sdk_store";

    private SdkStore() {
    }

    /** The stored value for key, or defaultValue when there is none (or no context). */
    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }
}
