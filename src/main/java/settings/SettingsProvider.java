package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics' settings, read from their preferences file; init reloads them.
 */
public final class SettingsProvider {
    public static Context context;
    public static SharedPreferences settings;

    private SettingsProvider() {
    }

    public static synchronized void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext();
        settings = context.getSharedPreferences("analytics_settings", Context.MODE_PRIVATE);
    }
}
