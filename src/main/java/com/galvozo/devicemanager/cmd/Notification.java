/*
 * Holds one reassembled notification: the command byte and payload array exactly as given, without
 * a copy, with the command type fixed at 3, the notification code.
 */
package com.galvozo.devicemanager.cmd;

/**
 * A complete (reassembled) packet the device sends on its own.
 */
public class Notification implements Command {
    public final byte command;
    public final byte[] payload;

    public Notification(byte command, byte[] payload) {
        this.command = command;
        this.payload = payload;
    }

    @Override
    public byte getCommand() {
        return command;
    }

    @Override
    public byte getCommandType() {
        return 3;
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }
}
