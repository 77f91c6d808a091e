package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import loader.FontLoadCallback;

/**
 * The state of one downloadable emoji font load that TaskRunnable kind 4 runs (emoji2 is not on
 * the class path): a the context, d the lock, h the callback (cleared when the load is dropped).
 */
public final class u_2 {
    public final Context a;
    public final FontRequest fontRequest;
    public final Object d = new Object();
    public FontLoadCallback h;

    public u_2(Context context, FontRequest fontRequest, FontLoadCallback callback) {
        this.a = context.getApplicationContext();
        this.fontRequest = fontRequest;
        this.h = callback;
    }

    /** Fetches the font from its provider; throws when the provider cannot be asked. */
    public FontsContractCompat.FontInfo c() throws Exception {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(a, null, fontRequest);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Ends the load: the callback is dropped, so nothing is reported twice. */
    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
