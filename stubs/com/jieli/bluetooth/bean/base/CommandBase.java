/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.base;

/** An RCSP command: its id (opcode), type and status. */
public class CommandBase {
    public final int id;
    public int type;
    public int status;

    public CommandBase(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
