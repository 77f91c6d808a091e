/*
 * Runnable with two jobs, chosen by the constructor. Type 0 turns a JSON config into bytes and
 * passes them with the path to c_2.e. Type 1 gets bytes for the path from c_2.b, parses them as
 * JSON, wraps them with the json string, and posts the result on the event bus as event 102.
 */
package app.media2;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.telemetry.AnalyticsDispatcher;
import app.telemetry.DefaultConfig;
import app.analytics.ListenerOwner;
import app.telemetry.ConfigHolder;
import events.EventBus;

public final class CacheTask implements Runnable {
    public final int type;
    public String path;
    public String json;

    /**
     * Builds a type 1 task and leaves path and json null until they are assigned.
     */
    public CacheTask() {
        this.type = 1;
    }

    public CacheTask(String path, JSONObject config) {
        this.type = 0;
        this.path = path;
        // The config is turned into a string now, so later changes to the JSONObject do not reach
        // the task.
        this.json = config.toString();
    }

    public void run() {
        JSONObject payload;
        Context context;
        String content;
        switch (type) {
            case 0:
                content = this.json;

                try {
                    // Nothing is passed on for an empty or null string, and any failure is
                    // swallowed.
                    if (!TextUtils.isEmpty(content)) {
                        byte[] bytes = content.getBytes();
                        com.bumptech.glide.c_2.e(this.path, bytes);
                    }
                } catch (Throwable ignored) {
                }
                break;
            default:
                // Stays null if no bytes come back or parsing fails, and the event is still posted
                // with a null payload.
                payload = null;

                try {
                    byte[] data = com.bumptech.glide.c_2.b(this.path);
                    if (data != null) {
                        JSONObject config = new JSONObject(new String(data));
                        payload = new JSONObject();
                        try {
                            // Wrapper keys: "sourceIucc" carries the json field and "config"
                            // carries the parsed object.
                            payload.put("sourceIucc", this.json);
                            payload.put("config", config);
                        } catch (Throwable ignored) {
                        }
                    }
                } catch (Throwable ignored) {
                }

                // Takes the context from the listener owner held by CallbackDispatcher.instance;
                // the cast fails if that target is some other type.
                context = ((ListenerOwner) app.analytics.CallbackDispatcher.instance.target).context;
                ConfigHolder defaults = DefaultConfig.defaults;
                EventBus.post(context, 102, defaults, payload);
        }

    }

}
