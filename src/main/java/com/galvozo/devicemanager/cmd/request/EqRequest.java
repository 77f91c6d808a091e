/*
 * Builds command 33 from a mode and a gains array kept by reference, so later writes to that array
 * change the payload.
 */
package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/**
 * 设置EQ: the mode, then one signed gain (dB) per band.
 */
public class EqRequest extends Request {
    public static final byte COMMAND = 33;

    public final byte mode;
    public final byte[] gains;

    public EqRequest(byte mode, byte[] gains) {
        super(COMMAND);
        this.mode = mode;
        this.gains = gains;
    }

    @Override
    public byte[] getPayload() {
        // One byte longer than gains: mode 2 with gains {3, -1} gives {2, 3, -1}.
        byte[] payload = new byte[gains.length + 1];
        payload[0] = mode;
        System.arraycopy(gains, 0, payload, 1, gains.length);
        return payload;
    }
}
