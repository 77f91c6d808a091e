/*
 * Builds music control command 37: the command byte goes to Request, and the control type and
 * volume become the payload.
 */
package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/**
 * 音乐控制: control type 1 sets the volume; the others (play/pause, previous, next) ignore it.
 */
public class MusicControlRequest extends Request {
    public static final byte COMMAND = 37;

    public final byte controlType;
    public final byte volume;

    public MusicControlRequest(byte controlType, byte volume) {
        super(COMMAND);
        this.controlType = controlType;
        this.volume = volume;
    }

    public byte getControlType() {
        return controlType;
    }

    public byte getVolume() {
        return volume;
    }

    @Override
    public byte[] getPayload() {
        // The payload is always two bytes with the control type first, so the volume is sent even
        // when the type ignores it.
        return new byte[]{controlType, volume};
    }
}
