package model;

import java.util.Locale;

/**
 * Codes the earbuds app's account and scan screens send or ask for.
 */
public final class CountryCodes {
    /** Runtime permissions a device scan needs above API 30 (Android 12 Bluetooth permissions). */
    public static final String[] SCAN_PERMISSIONS = {
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    /** Runtime permissions a device scan needs up to API 30, where a BLE scan needs location. */
    public static final String[] LEGACY_SCAN_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    /** Runtime permissions the find-my-earbuds screen needs: the phone's own location. */
    public static final String[] DEFAULT = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    private CountryCodes() {
    }

    /** The "lang" value of a verification-code request for the locale (see d_2.n). */
    public static int codeOf(Locale locale) {
        return com.bumptech.glide.d_2.n(locale);
    }
}
