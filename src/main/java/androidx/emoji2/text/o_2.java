package androidx.emoji2.text;

import android.content.Context;

/**
 * The default emoji font configuration a CallbackRouter (kind 18) is built with (emoji2 is not on
 * the class path, see u_2): a the application context the font is loaded with, b its kind (2:
 * loaded in the background).
 */
public final class o_2 {
    public final Context a;
    public final int b;

    public o_2(Context context, int kind) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.b = kind;
    }
}
