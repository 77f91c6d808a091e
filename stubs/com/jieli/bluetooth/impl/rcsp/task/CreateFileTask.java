/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls. Internal part of the SDK: the stand-in does its work elsewhere (RCSPController).
 */
package com.jieli.bluetooth.impl.rcsp.task;

import android.os.Message;

public class CreateFileTask {
    /** The SDK's message handler of this part; the stand-in posts no messages of its own, so none is handled. */
    public boolean a(Message message) {
        return false;
    }

    /** The task's timeout step; the stand-in keeps no pending file creation, so there is nothing to end. */
    public void c() {
    }
}
