package com.galvozo.devicemanager.cmd.payloadhandler;

/**
 * The payload bytes as one unsigned big-endian Integer (firmware version 1.2.3 is 0x010203).
 */
public class IntPayloadHandler extends PayloadHandler {
    public IntPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        if (payload.length == 0) {
            return null;
        }
        int value = 0;
        for (byte b : payload) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
