package app.media2;

import android.content.Context;

import events.EnvelopeQueue;
import storage.EventCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects recorded events and packs them into envelopes: JSON files under files/analytics,
 * each with the session they belong to. Envelopes stay on the device.
 */
public final class EnvelopeStore {
    public static Context context;

    /** A crash library that wants the signed-in profile, with its setter; none in this app. */
    public static Class<?> crashClass;
    public static Method setPuidMethod;

    private static EnvelopeStore instance;

    public final Object lock = new Object();
    public boolean instantReady;
    public boolean profileReady;
    public final EnvelopeSender sender = new EnvelopeSender();

    private JSONArray pending = new JSONArray();
    private boolean sessionFlag;
    private String sessionId;

    public static synchronized EnvelopeStore getInstance(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        if (instance == null) {
            instance = new EnvelopeStore();
        }
        return instance;
    }

    /** Adds one recorded event to the next envelope. */
    public void saveEnvelope(Object event) {
        synchronized (lock) {
            pending.put(event);
        }
    }

    /** A copy of the events not yet packed. */
    public JSONArray pendingEvents() {
        synchronized (lock) {
            try {
                return new JSONArray(pending.toString());
            } catch (JSONException e) {
                return new JSONArray();
            }
        }
    }

    /** Whether the next envelope starts a session (true) or continues one. */
    public void setSessionFlag(boolean flag) {
        synchronized (lock) {
            sessionFlag = flag;
        }
    }

    /** Takes the current session id for the next envelope. */
    public void initSession(Context ctx) {
        String id = SessionHolder.instance.getSessionId(ctx);
        synchronized (lock) {
            sessionId = id;
        }
    }

    /** Writes the unpacked events to disk. */
    public void flushEnvelope() {
        EventCache.flush(context);
    }

    /**
     * Packs the pending events into a new envelope. With nothing pending, only an immediate build
     * writes an envelope (holding just the session).
     */
    public void buildEnvelope(boolean immediate) {
        JSONObject envelope = new JSONObject();
        synchronized (lock) {
            if (pending.length() == 0 && !immediate) {
                return;
            }
            try {
                envelope.put("id", System.currentTimeMillis());
                envelope.put("session_id", sessionId == null ? "" : sessionId);
                envelope.put("session_start", sessionFlag);
                envelope.put("events", pending);
            } catch (JSONException e) {
                return;
            }
            pending = new JSONArray();
        }
        cacheEnvelope(envelope);
        EventCache.flush(context);
    }

    /** Stores a built envelope under its id. */
    public static void cacheEnvelope(JSONObject envelope) {
        File dir = EnvelopeQueue.prepare(context);
        if (dir == null || envelope == null) {
            return;
        }
        long id = envelope.optLong("id", System.currentTimeMillis());
        write(new File(dir, id + ".json"), envelope.toString());
    }

    /** The envelope stored under id, or null. */
    public JSONObject loadEnvelope(long id) {
        File dir = EnvelopeQueue.prepare(context);
        if (dir == null) {
            return null;
        }
        String text = read(new File(dir, id + ".json"));
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Keeps one record (its JSON text) under its id in the given table folder. */
    public void cache(String recordId, String json, int table) {
        if (context == null) {
            return;
        }
        File dir = new File(new File(context.getFilesDir(), "analytics"), "records" + table);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        write(new File(dir, recordId + ".json"), json);
    }

    private static void write(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // Losing one statistics file must never disturb the app.
        }
    }

    private static String read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(bytes, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
