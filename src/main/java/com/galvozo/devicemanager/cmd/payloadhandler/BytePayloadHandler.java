package com.galvozo.devicemanager.cmd.payloadhandler;

/**
 * The first payload byte, as a Byte (null for an empty payload).
 */
public class BytePayloadHandler extends PayloadHandler {
    public BytePayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        return payload.length > 0 ? payload[0] : null;
    }
}
