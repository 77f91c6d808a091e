package app.analytics;

import android.content.Context;

import app.media2.EnvelopeStore;
import app.util.Logger;

import events.EventBus;
import events.EventListener;

import org.json.JSONObject;

/**
 * The statistics' shared context holder (the target of {@link CallbackDispatcher#getInstance}):
 * keeps the application context and receives the messages posted to it through {@link EventBus}:
 * 32786 a crash trace, 32790 a listener detached, 0x8010 an imprint value changed.
 */
public final class ListenerOwner implements EventListener {
    public Context context;

    @Override
    public void handleMessage(int what, Object obj) {
        switch (what) {
            case 32786:
                // The first crash's formatted stack trace (null when formatting failed)
                Logger.error("MobclickRT", "crash: " + obj);
                return;
            case 32790:
                Logger.log("MobclickRT", "listener detached");
                return;
            case 0x8010:
                Logger.log("MobclickRT", "imprint value changed");
                return;
            default:
                Logger.debug("MobclickRT", "unhandled message " + what);
        }
    }

    @Override
    public void cacheEnvelope(JSONObject envelope) {
        EnvelopeStore.getInstance(context);
        EnvelopeStore.cacheEnvelope(envelope);
    }

    @Override
    public JSONObject loadEnvelope(long id) {
        return EnvelopeStore.getInstance(context).loadEnvelope(id);
    }
}
