/*
 * Builds command 34, assigning one function to one key type; both bytes are stored unchecked and
 * exposed through getters.
 */
package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/**
 * 设置按键功能: one gesture (key type) and the function it triggers.
 */
public class KeyRequest extends Request {
    public static final byte COMMAND = 34;

    public final byte keyType;
    public final byte keyFunction;

    public KeyRequest(byte keyType, byte keyFunction) {
        super(COMMAND);
        this.keyType = keyType;
        this.keyFunction = keyFunction;
    }

    public byte getKeyType() {
        return keyType;
    }

    public byte getKeyFunction() {
        return keyFunction;
    }

    @Override
    public byte[] getPayload() {
        // Key type first, then function: type 1 with function 5 gives {1, 5}.
        return new byte[]{keyType, keyFunction};
    }
}
