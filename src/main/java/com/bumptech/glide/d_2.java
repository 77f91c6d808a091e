package com.bumptech.glide;

import java.util.Locale;

import app.util.Logger;

/**
 * App helper (not a Glide class, although it sits in Glide's package): short log calls and the
 * numeric language code the account server takes with a verification-code request.
 */
public final class d_2 {

    private d_2() {
    }

    /** Debug log. */
    public static void p(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    /** Info log. */
    public static void h(String tag, String msg) {
        Logger.info(tag, msg);
    }

    /** Error log. */
    public static void i(String tag, String msg) {
        Logger.error(tag, msg);
    }

    /**
     * The "lang" value sent with a verification-code request: 1 for Chinese, 2 for any other
     * language. Like the "lang" header (zh/en), the server only tells Chinese from the rest, and
     * only the language part of the locale is compared.
     */
    public static int n(Locale locale) {
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage()) ? 1 : 2;
    }
}
