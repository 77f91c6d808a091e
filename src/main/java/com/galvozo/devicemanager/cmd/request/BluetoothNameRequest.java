/*
 * Builds command 32, whose payload is the name encoded as UTF-8 anew on each getPayload call; a
 * null name throws there.
 */
package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

import java.nio.charset.StandardCharsets;

/**
 * 修改蓝牙名称 (UTF-8).
 */
public class BluetoothNameRequest extends Request {
    public static final byte COMMAND = 32;

    public final String name;

    public BluetoothNameRequest(String name) {
        super(COMMAND);
        this.name = name;
    }

    @Override
    public byte[] getPayload() {
        return name.getBytes(StandardCharsets.UTF_8);
    }
}
