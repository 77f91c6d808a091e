/*
 * Stand-in for the Jieli Bluetooth SDK (jl_bt_ota), which Maven Central does not serve.
 * Only the members this app calls. Internal part of the SDK: the stand-in does its work elsewhere (RCSPController).
 */
package com.jieli.jl_bt_ota.impl;

import android.os.Message;

public class BluetoothDiscovery {
    /** The SDK's message handler of this part; the stand-in posts no messages of its own, so none is handled. */
    public static boolean c(BluetoothDiscovery owner, Message message) {
        return false;
    }
}
