/*
 * Stores the newest config JSONObject delivered as message 201 and serves it through getConfig.
 * The envelope methods do nothing.
 */
package app.telemetry;

import app.util.Logger;

import events.EventListener;

import org.json.JSONObject;

/**
 * Keeps the statistics' online config: message 201 carries a newly received config JSON.
 */
public final class ConfigHolder implements EventListener {
    private JSONObject config;

    public synchronized JSONObject getConfig() {
        return config;
    }

    @Override
    public void handleMessage(int what, Object obj) {
        // Other message codes, and payloads that are not a JSONObject, are ignored.
        if (what == 201 && obj instanceof JSONObject) {
            // This locks the same monitor as getConfig, so readers see the latest reference.
            synchronized (this) {
                config = (JSONObject) obj;
            }
            Logger.log("MobclickRT", "config stored");
        }
    }

    @Override
    public void cacheEnvelope(JSONObject envelope) {
    }

    @Override
    public JSONObject loadEnvelope(long id) {
        return null;
    }
}
