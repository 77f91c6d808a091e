package analytics.dispatch;

import android.content.Context;

import app.media2.DataCleaner;
import app.media2.EnvelopeStore;
import app.media2.EventQueue;
import app.media2.SessionHolder;
import events.EventBus;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the app's calls into events and hands them to the Tracker. The shared instance is
 * DispatchHolder.instance.
 */
public final class DispatchState {
    /** The application context, kept from the first call that brings one. */
    public static Context appContext;

    public DataCleaner cleaner;
    public EventQueue queue;
    public SessionHolder session;
    public String sessionId;
    public boolean isCalledOnStart;
    /** The app's own data sent along with the events ("sp_uapp" when stored). */
    public JSONObject userApp;
    public Object pendingSession;
    public Object pendingEvent;
    public boolean active;
    public Object pendingData;
    public Object syncLock;
    public Context context;

    /**
     * Records one app event: its id, the time and the parameters. Events recorded before any
     * context wait in queue. With immediate set, an envelope is built right after.
     */
    public void recordEvent(Context ctx, String eventId, Map<String, String> params, boolean immediate) {
        if (appContext == null && ctx != null) {
            appContext = ctx.getApplicationContext();
            context = appContext;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("id", eventId);
            event.put("ts", System.currentTimeMillis());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    event.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            return;
        }
        if (appContext == null) {
            queue.add(event);
            return;
        }
        Tracker.initContext(appContext);
        for (Iterator<Object> it = queue.iterator(); it.hasNext(); ) {
            EventBus.send(appContext, 4097, Analytics.handler, it.next());
            it.remove();
        }
        EventBus.send(appContext, 4097, Analytics.handler, event);
        if (immediate) {
            EventBus.send(appContext, 8210, Analytics.handler, null);
        }
    }

    /** Adds an event the SDK built itself (a JSON object) to the next envelope. */
    public void handle(Object obj) {
        if (obj instanceof JSONObject && appContext != null) {
            EnvelopeStore.getInstance(appContext).saveEnvelope(obj);
        }
    }

    /** Merges the given JSON object into userApp; null clears it. */
    public synchronized void update(Object obj) {
        if (obj == null) {
            userApp = null;
            return;
        }
        if (!(obj instanceof JSONObject)) {
            return;
        }
        if (userApp == null) {
            userApp = new JSONObject();
        }
        JSONObject data = (JSONObject) obj;
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                userApp.put(key, data.opt(key));
            } catch (JSONException ignored) {
                // A key that can't be stored is left out.
            }
        }
    }
}
