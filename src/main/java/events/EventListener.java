package events;

import org.json.JSONObject;

/**
 * Receives the messages EventBus delivers on its worker thread, and keeps built envelopes.
 */
public interface EventListener {
    void handleMessage(int what, Object obj);

    void cacheEnvelope(JSONObject envelope);

    JSONObject loadEnvelope(long id);
}
