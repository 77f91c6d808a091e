/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;

/** A command that carries raw parameter bytes (CommandBuilder's set commands). */
public class DataCmd extends CommandBase {
    public final byte[] data;

    public DataCmd(int id, byte[] data) {
        super(id);
        this.data = data;
    }
}
