package com.galvozo.devicemanager.cmd.payloadhandler;

import java.nio.charset.StandardCharsets;

/**
 * The payload as UTF-8 text.
 */
public class StringPayloadHandler extends PayloadHandler {
    public StringPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        return new String(payload, StandardCharsets.UTF_8);
    }
}
