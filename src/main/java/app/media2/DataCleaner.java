package app.media2;

import android.content.Context;

import java.io.File;

/**
 * Wipes what the statistics stored on the device: cached events, envelopes and records.
 */
public final class DataCleaner {
    public static void clean(Context context) {
        if (context == null) {
            return;
        }
        delete(new File(context.getFilesDir(), "analytics"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
