package app.media2;

import android.content.Context;

/**
 * Context helpers for the camera code.
 */
public final class o_2 {
    private o_2() {
    }

    /** The application context of context (context itself when it has none). */
    public static Context p(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }
}
