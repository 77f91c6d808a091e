package storage;

import android.content.Context;

import app.media2.EnvelopeStore;
import fallback.FallbackStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/**
 * Writes the events not yet put into an envelope to the events file, so they outlive the process.
 */
public final class EventCache {
    private EventCache() {
    }

    public static void flush(Context context) {
        if (context == null) {
            return;
        }
        JSONArray events = EnvelopeStore.getInstance(context).pendingEvents();
        File dir = new File(context.getFilesDir(), "analytics");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, FallbackStore.entries[0]))) {
            out.write(events.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // The events stay in memory and are written with the next flush.
        }
    }
}
