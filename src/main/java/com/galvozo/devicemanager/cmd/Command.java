package com.galvozo.devicemanager.cmd;

/**
 * A packet of the SPP protocol: command byte, command type (1 request, 2 response, 3
 * notification) and payload.
 */
public interface Command {
    byte getCommand();

    byte getCommandType();

    byte[] getPayload();
}
