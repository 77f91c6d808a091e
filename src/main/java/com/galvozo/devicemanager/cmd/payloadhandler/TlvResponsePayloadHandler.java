package com.galvozo.devicemanager.cmd.payloadhandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A response listing one result per item: pairs of item type and status byte (0 = applied), as a
 * map type → applied.
 */
public class TlvResponsePayloadHandler extends PayloadHandler {
    public TlvResponsePayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        Map<Byte, Boolean> results = new LinkedHashMap<>();
        for (int i = 0; i + 1 < payload.length; i += 2) {
            results.put(payload[i], payload[i + 1] == 0);
        }
        return results;
    }
}
