/*
 * Reads device and app facts through static methods that each take a Context and share no state.
 * Nearly every system call is wrapped, so a null context, a missing service or permission, or a
 * RuntimeException gives a fixed fallback such as "", "Unknown", false or null instead of an
 * exception. getCountryAndLanguage builds on getLocale, and getImei and getNetworkAccess check
 * hasPermission before asking the system. Nothing is cached: each call reads the values again.
 */
package app.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import app.store.SdkStore;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 设备信息采集: Android ID、OAID、IMEI、国家和语言、网络类型、分辨率、运营商、鸿蒙系统判断等.
 */
public final class DeviceInfoReader {

    /**
     * The private constructor keeps the class to its static methods.
     */
    private DeviceInfoReader() {
    }

    /** Settings.Secure.ANDROID_ID; "" when it cannot be read. */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // The system returns null for an unset value, and the next line maps that to "" so
            // callers always get a non-null string.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The OAID the SDK stored for this device; "" when none was stored. */
    public static String getOaid(Context context) {
        // Passes "" as the default of the "oaid" key, so a device with no saved OAID gets an empty
        // string.
        return SdkStore.getString(context, "oaid", "");
    }

    /**
     * The IMEI; "" without READ_PHONE_STATE or from Android 10 on, where apps can no longer read
     * it.
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // The SDK test comes first because from API 29 getDeviceId throws a SecurityException for
        // ordinary apps, and the permission lookup is then skipped. A missing READ_PHONE_STATE
        // would also throw, and the catch below only backs that up.
        if (context == null || Build.VERSION.SDK_INT >= 29
                || !hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The configured locale, or the default locale when there is no context. */
    public static Locale getLocale(Context context) {
        Locale locale = null;
        if (context != null) {
            try {
                // Any RuntimeException while the configuration is read leaves locale null, so
                // Locale.getDefault is used instead.
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } catch (RuntimeException ignored) {
            }
        }
        return locale != null ? locale : Locale.getDefault();
    }

    /** {country, language}, each "Unknown" when empty. */
    public static String[] getCountryAndLanguage(Context context) {
        Locale locale = getLocale(context);
        String country = locale.getCountry();
        String language = locale.getLanguage();
        // A locale with the language "en" and no country gives {"Unknown", "en"}.
        return new String[]{
                country == null || country.isEmpty() ? "Unknown" : country,
                language == null || language.isEmpty() ? "Unknown" : language};
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The app's label as shown to the user; the package name when it has none. */
    public static String getDisplayName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Flag 0 asks for no extra metadata. A NameNotFoundException, any runtime failure or a
            // null label all fall back to the package name.
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? context.getPackageName() : label.toString();
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return context.getPackageName();
        }
    }

    /**
     * {access, subtype}: access is "Wi-Fi", "2G/3G" (any mobile network) or "Unknown"; subtype is
     * the mobile network's subtype name, else "".
     */
    @SuppressWarnings("deprecation")
    public static String[] getNetworkAccess(Context context) {
        // These defaults are returned whenever the permission, the service or a connected network
        // is missing.
        String[] result = {"Unknown", ""};
        if (context == null || !hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return result;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that is present but not connected counts as none.
            if (info == null || !info.isConnected()) {
                return result;
            }
            // On Wi-Fi the result is {"Wi-Fi", ""}. On a mobile link with subtype "LTE" it is
            // {"2G/3G", "LTE"}. Any other type, such as Ethernet, keeps {"Unknown", ""}.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                result[0] = "Wi-Fi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                result[0] = "2G/3G";
                String subtype = info.getSubtypeName();
                result[1] = subtype == null ? "" : subtype;
            }
        } catch (RuntimeException ignored) {
        }
        return result;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        try {
            // The method asks about this app's own grant, and any RuntimeException is read as not
            // granted.
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** {width, height} of the display in pixels; null without a context. */
    public static int[] getResolution(Context context) {
        if (context == null) {
            return null;
        }
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Returns a new array with the width first, for example {1080, 2340} for a 1080 by
            // 2340 display in its current orientation.
            return new int[]{metrics.widthPixels, metrics.heightPixels};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The mobile network operator's name; "Unknown" when there is none. */
    public static String getCarrier(Context context) {
        if (context == null) {
            return "Unknown";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            // An empty operator name is reported as "Unknown", the same as a null one.
            return name == null || name.isEmpty() ? "Unknown" : name;
        } catch (RuntimeException e) {
            return "Unknown";
        }
    }

    /** True on HarmonyOS, whose com.huawei.system.BuildEx reports the OS brand "harmony". */
    public static boolean isHarmonyOs(Context context) {
        try {
            // Reflection lets this run where BuildEx does not exist. The missing class or method
            // and any failure of the call are all caught as Throwable and give false. The context
            // argument is not used.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            Object brand = getOsBrand.invoke(buildEx);
            // The comparison ignores case, so "Harmony" matches too.
            return brand != null && "harmony".equalsIgnoreCase(brand.toString());
        } catch (Throwable e) {
            return false;
        }
    }
}
