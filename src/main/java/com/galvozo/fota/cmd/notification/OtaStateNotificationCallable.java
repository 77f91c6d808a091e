package com.galvozo.fota.cmd.notification;

import com.galvozo.devicemanager.cmd.payloadhandler.PayloadHandler;

/**
 * Parses notification -93, the device's upgrade state: 0 finished, 1 continue, 2 paused, any
 * other value an error code.
 */
public class OtaStateNotificationCallable extends PayloadHandler {
    public OtaStateNotificationCallable(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        return payload.length > 0 ? payload[0] & 0xff : null;
    }
}
