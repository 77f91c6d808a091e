package com.galvozo.devicemanager.cmd.payloadhandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key settings: pairs of gesture and function bytes, as a map gesture → function.
 */
public class KeyPayloadHandler extends PayloadHandler {
    public KeyPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        Map<Integer, Integer> keyMap = new LinkedHashMap<>();
        for (int i = 0; i + 1 < payload.length; i += 2) {
            keyMap.put((int) payload[i], (int) payload[i + 1]);
        }
        return keyMap;
    }
}
