package analytics.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import config.PrefsHelper;

/**
 * The signed-in statistics profile (provider and uid) and its properties, kept in the SDK's prefs.
 */
public final class ProfileStore {
    /** Provider and uid of the signed-in profile; both null when signed off. */
    public static final String[] currentProfile = new String[2];

    private ProfileStore() {
    }

    /** The signed-in provider and uid, from memory or else from the prefs; null when none. */
    public static String[] getProfile(Context context) {
        if (!TextUtils.isEmpty(currentProfile[0]) && !TextUtils.isEmpty(currentProfile[1])) {
            return new String[]{currentProfile[0], currentProfile[1]};
        }
        PrefsHelper.init(context);
        SharedPreferences prefs = PrefsHelper.getPrefs();
        if (prefs == null) {
            return null;
        }
        String provider = prefs.getString("au_p", null);
        String uid = prefs.getString("au_u", null);
        if (TextUtils.isEmpty(provider) || TextUtils.isEmpty(uid)) {
            return null;
        }
        return new String[]{provider, uid};
    }

    public static void setMobile(String mobile) {
        setExtra("_$!mobile", mobile);
    }

    public static void setEmail(String email) {
        setExtra("_$!email", email);
    }

    /** Stores one profile property under its key; a null value removes it. */
    public static void setExtra(String key, Object value) {
        SharedPreferences prefs = PrefsHelper.getPrefs();
        if (prefs == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }
}
