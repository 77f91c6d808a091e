package app.media2;

import android.content.Context;

import service.ServiceCall;

/**
 * Keeps the upload under way, if any. This build sends nothing off the device, so no call is ever
 * started and current() stays null.
 */
public final class EnvelopeSender {
    private ServiceCall call;

    /** The application context envelopes are built with; the first one given is kept. */
    public static Context context;

    /** Keeps context's application context for building envelopes. */
    public static synchronized void init(Context appContext) {
        if (context == null && appContext != null) {
            context = appContext.getApplicationContext();
        }
    }

    public synchronized ServiceCall current() {
        return call;
    }
}
