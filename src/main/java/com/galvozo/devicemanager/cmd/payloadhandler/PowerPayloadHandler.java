package com.galvozo.devicemanager.cmd.payloadhandler;

import com.galvozo.devicemanager.models.DevicePower;

/**
 * The three power bytes (left, right, case) as a DevicePower.
 */
public class PowerPayloadHandler extends PayloadHandler {
    public PowerPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        return DevicePower.fromBytes(payload);
    }
}
