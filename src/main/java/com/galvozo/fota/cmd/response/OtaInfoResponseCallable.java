/*
 * Decodes the device's answer to an upgrade request into an OtaInfoResponse, with defaults for
 * missing bytes.
 */
package com.galvozo.fota.cmd.response;

import com.galvozo.devicemanager.cmd.payloadhandler.PayloadHandler;

/**
 * Parses response -96: operation, status, then an optional 4-byte big-endian offset.
 */
public class OtaInfoResponseCallable extends PayloadHandler {
    public OtaInfoResponseCallable(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        // An empty payload gives operation -1 and status 0xff, which OtaManager reports as
        // refused.
        byte operation = payload.length > 0 ? payload[0] : -1;
        int status = payload.length > 1 ? payload[1] & 0xff : 0xff;
        int offset = 0;
        // Bytes 02 00 00 00 01 2C give operation 2, status 0 and offset 300; with fewer than six
        // bytes the offset stays 0.
        if (payload.length >= 6) {
            offset = ((payload[2] & 0xff) << 24) | ((payload[3] & 0xff) << 16) | ((payload[4] & 0xff) << 8) | (payload[5] & 0xff);
        }
        return new OtaInfoResponse(operation, status, offset);
    }
}
