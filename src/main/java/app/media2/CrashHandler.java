package app.media2;

import android.util.Log;

import analytics.dispatch.DispatchState;
import util.SilentMode;

import org.json.JSONObject;

/**
 * Records an uncaught exception as an envelope of its own, then hands it to the handler that was
 * installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;
    public DispatchState dispatchState;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            if (EnvelopeStore.context != null && !SilentMode.isSilent()) {
                JSONObject crash = new JSONObject();
                crash.put("ts", System.currentTimeMillis());
                crash.put("thread", thread.getName());
                crash.put("error", Log.getStackTraceString(throwable));
                EnvelopeStore store = EnvelopeStore.getInstance(EnvelopeStore.context);
                store.saveEnvelope(crash);
                store.buildEnvelope(true);
            }
        } catch (Throwable ignored) {
            // Recording must never hide the crash itself.
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
