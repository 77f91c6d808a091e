/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls. Internal part of the SDK: the stand-in does its work elsewhere (RCSPController).
 */
package com.jieli.bluetooth.tool;

import android.os.Message;

public class DeviceReconnectManagerModify {
    /** The SDK's message handler of this part; the stand-in posts no messages of its own, so none is handled. */
    public boolean a(Message message) {
        return false;
    }
}
