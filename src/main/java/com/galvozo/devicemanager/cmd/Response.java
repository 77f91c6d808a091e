/*
 * Holds one reassembled response: the command byte and payload array exactly as given, without a
 * copy, with the command type fixed at 2, the response code.
 */
package com.galvozo.devicemanager.cmd;

/**
 * A complete (reassembled) response packet from the device.
 */
public class Response implements Command {
    public final byte command;
    public final byte[] payload;

    public Response(byte command, byte[] payload) {
        this.command = command;
        this.payload = payload;
    }

    @Override
    public byte getCommand() {
        return command;
    }

    @Override
    public byte getCommandType() {
        return 2;
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }
}
