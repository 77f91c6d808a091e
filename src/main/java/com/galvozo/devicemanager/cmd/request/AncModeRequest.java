/*
 * Builds command 35, whose payload is a fresh one-byte array holding the mode passed to the
 * constructor; mode values are not checked here.
 */
package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/**
 * 设置降噪模式.
 */
public class AncModeRequest extends Request {
    public static final byte COMMAND = 35;

    public final byte mode;

    public AncModeRequest(byte mode) {
        super(COMMAND);
        this.mode = mode;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{mode};
    }
}
