package app.model;

import java.util.Locale;

/**
 * Codes the earbuds app's account screens send.
 */
public final class CountryCodes {

    private CountryCodes() {
    }

    /** The "lang" value of a verification-code request for the locale (see d_2.n). */
    public static int codeOf(Locale locale) {
        return com.bumptech.glide.d_2.n(locale);
    }
}
