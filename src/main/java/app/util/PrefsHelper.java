/*
 * Keeps one process-wide wrapper over the "shared_preferences_ai" file. Each put goes through the
 * one shared editor and is applied asynchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.CommonUtils;

/**
 * 本地存储工具: 应用的 SharedPreferences (FeatureAi.init 重新打开同一文件).
 */
public final class PrefsHelper {

    private static PrefsHelper instance;

    private final Context context;

    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    private PrefsHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("shared_preferences_ai", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized PrefsHelper getInstance() {
        // The context is compared by identity. A different CommonUtils.app object therefore gets
        // its own prefs and editor, and the instance bound to the old one is dropped.
        if (instance == null || instance.context != CommonUtils.app) {
            instance = new PrefsHelper(CommonUtils.app);
        }
        return instance;
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    /** The value comes before the key. */
    public void putInt(int value, String key) {
        editor.putInt(key, value).apply();
    }
}
