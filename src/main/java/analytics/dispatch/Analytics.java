/*
 * Checks a custom event's id and parameters and, if they pass, records it through the
 * DispatchState built by DispatchHolder; it also owns the single Tracker that other code posts bus
 * messages to.
 */
package analytics.dispatch;

import analytics.ReservedKeys;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class Analytics {
    /**
     * Shared listener instance; Tracker passes it to EventBus.send so that bus messages come back
     * to its handleMessage.
     */
    public static final Tracker handler = new Tracker();

    public static void trackEvent(Context context, String eventPath, HashMap<String, String> params) {
        Context appContext = DispatchState.appContext;
        DispatchState dispatchState = DispatchHolder.instance;
        // Events with an empty id, a reserved id or reserved keys are dropped
        try {
            if (TextUtils.isEmpty(eventPath)) {
                int logLevel = DebugFlags.logLevel;
                return;
            }
            if (Arrays.asList(ReservedKeys.values).contains(eventPath)) {
                int logLevel = DebugFlags.logLevel;
                return;
            }
            // An empty parameter map is dropped too, and a null map throws here and is dropped by
            // the catch.
            if (params.isEmpty()) {
                int logLevel = DebugFlags.logLevel;
                return;
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (Arrays.asList(ReservedKeys.values).contains(entry.getKey())) {
                    int logLevel = DebugFlags.logLevel;
                    return;
                }
            }
        } catch (Throwable ignored) {
            return;
        }
        dispatchState.recordEvent(context, eventPath, params, false);
    }
}
