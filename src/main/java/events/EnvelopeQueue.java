package events;

import android.content.Context;

import fallback.FallbackStore;

import java.io.File;

/**
 * The folder built envelopes wait in.
 */
public final class EnvelopeQueue {
    private EnvelopeQueue() {
    }

    /** Makes sure the envelope folder exists; returns it, or null without a context. */
    public static File prepare(Context context) {
        if (context == null) {
            return null;
        }
        File dir = new File(new File(context.getFilesDir(), "analytics"), FallbackStore.entries[1]);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
