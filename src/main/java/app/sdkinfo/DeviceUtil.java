package app.sdkinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.store.SdkStore;

/**
 * 统计 SDK 的应用信息: 渠道、AppKey、版本号, 以及 SDK 保存的 atoken 和推送 device token.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** The SDK's stored atoken (zid); "" when none has been stored yet. */
    public static String getAToken(Context context) {
        return SdkStore.getString(context, "atoken", "");
    }

    /** The push device token stored for this install; "" when there is none. */
    public static String getDeviceToken(Context context) {
        return SdkStore.getString(context, "device_token", "");
    }

    /** The app's versionName; "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** The app's versionCode as text; "0" when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static String getVersionCode(Context context) {
        if (context == null) {
            return "0";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "0";
        }
    }

    /** Whether the statistics may record: a context is given and AnalyticsConfig.init has run. */
    public static boolean canSend(Context context) {
        if (context == null) {
            return false;
        }
        synchronized (analytics.AnalyticsConfig.lock) {
            return analytics.AnalyticsConfig.initialized;
        }
    }

    /** The channel from the manifest's UMENG_CHANNEL meta-data; "Unknown" when absent. */
    public static String getChannel(Context context) {
        String channel = readMetaData(context, "UMENG_CHANNEL");
        return channel == null || channel.isEmpty() ? "Unknown" : channel;
    }

    /** The app key from the manifest's UMENG_APPKEY meta-data; "" when absent. */
    public static String getAppKey(Context context) {
        String key = readMetaData(context, "UMENG_APPKEY");
        return key == null ? "" : key;
    }

    private static String readMetaData(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(name);
            return value == null ? null : String.valueOf(value).trim();
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
