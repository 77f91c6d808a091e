/*
 * Base for outgoing commands: it holds a fixed command byte, reports command type 1, expects a
 * response by default, and carries a timeout of 10000 that callers may change.
 */
package com.galvozo.devicemanager.cmd;

public abstract class Request implements Command {
    public final byte command;
    public int timeout = 10000;

    public Request(final byte command) {
        this.command = command;
    }

    @Override
    public byte getCommand() {
        return command;
    }

    @Override
    public byte getCommandType() {
        return 1;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(final int timeout) {
        this.timeout = timeout;
    }

    public boolean withResponse() {
        return true;
    }
}
