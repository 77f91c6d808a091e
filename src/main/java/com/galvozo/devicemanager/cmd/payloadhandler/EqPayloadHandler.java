package com.galvozo.devicemanager.cmd.payloadhandler;

import com.galvozo.devicemanager.models.RemoteEqSetting;

/**
 * The EQ bytes (mode, then one gain per band) as a RemoteEqSetting.
 */
public class EqPayloadHandler extends PayloadHandler {
    public EqPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        return RemoteEqSetting.fromBytes(payload);
    }
}
