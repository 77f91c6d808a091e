/*
 * Builds work mode command 36: the constructor hands the command byte to Request, and the payload
 * is the single mode byte.
 */
package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/**
 * 设置工作模式 (1 低延时游戏模式, 0 普通模式).
 */
public class WorkModeRequest extends Request {
    public static final byte COMMAND = 36;

    public final byte mode;

    public WorkModeRequest(byte mode) {
        super(COMMAND);
        this.mode = mode;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{mode};
    }
}
