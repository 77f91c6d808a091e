package com.galvozo.devicemanager.cmd.payloadhandler;

/**
 * The result of a setting command: status byte 0 means it was applied.
 */
public class BooleanPayloadHandler extends PayloadHandler {
    public BooleanPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        return payload.length > 0 && payload[0] == 0;
    }
}
