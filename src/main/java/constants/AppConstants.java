package constants;

import java.util.Locale;

/**
 * Values the earbuds app's account screens send.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /** The "lang" value of a verification-code request for the locale (see d_2.n). */
    public static int lookup(Locale locale) {
        return com.bumptech.glide.d_2.n(locale);
    }
}
