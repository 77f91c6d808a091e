package com.bumptech.glide;

import android.content.Context;

import java.util.Locale;

import app.util.PrefsHelper;

/**
 * App helper (not a Glide class, although it sits in Glide's package): the keys of the licence
 * cache, locale checks, and a few checks and Kotlin runtime calls the copied library code makes.
 */
public final class e_2 {

    private e_2() {
    }

    /** Preference key of the cached licence of a device (AuthManager). */
    public static String s(String deviceId) {
        return "auth_license_" + deviceId;
    }

    /** Preference key of the cached authorisation status of a device (AuthManager). */
    public static String t(String deviceId) {
        return "auth_status_" + deviceId;
    }

    /** Preference key of the time, in seconds, the licence of a device was cached (AuthManager). */
    public static String r(String deviceId) {
        return "auth_time_" + deviceId;
    }

    /** The locale the context's resources are shown in. */
    public static Locale p(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * The language the user picked in the app, from the "language" and "area" preferences. Both are
     * empty when the app follows the system language; callers then fall back to the system locale.
     */
    public static Locale q() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        return new Locale(prefsHelper.prefs.getString("language", ""), prefsHelper.prefs.getString("area", ""));
    }

    /**
     * Whether the context shows Chinese: those users sign in with an 11-digit phone number, the
     * others with an email address.
     */
    public static boolean A(Context context) {
        return Locale.CHINESE.getLanguage().equals(p(context).getLanguage());
    }

    /** Throws IllegalStateException with the message when the state is false. */
    public static void j(String message, boolean state) {
        androidx.core.util.Preconditions.checkState(state, message);
    }

    /** Throws IllegalArgumentException when the argument check is false. */
    public static void e(boolean argumentValid) {
        androidx.core.util.Preconditions.checkArgument(argumentValid);
    }

    /** A failed Kotlin Result holding the throwable (what Result.failure returns). */
    public static Object m(Throwable throwable) {
        return kotlin.ResultKt.createFailure(throwable);
    }

    /** The last value a progression from start to end with the given step reaches. */
    public static int u(int start, int end, int step) {
        return kotlin.internal.ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}
