/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.utils;

import android.util.Log;

/** The SDK's log. */
public final class JL_Log {
    private JL_Log() {
    }

    public static void d(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }
}
