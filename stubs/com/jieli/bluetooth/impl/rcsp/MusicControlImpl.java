/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.rcsp.callback.RcspCommandCallback;

/** Base of the SDK's operation classes: sends commands over an RcspOpImpl. */
public abstract class MusicControlImpl {
    public final RcspOpImpl rcspOp;
    public final String tag = getClass().getSimpleName();

    public MusicControlImpl(RcspOpImpl rcspOp) {
        this.rcspOp = rcspOp;
    }

    public void sendRcspCommand(BluetoothDevice device, CommandBase command, RcspCommandCallback callback) {
        rcspOp.sendRcspCommand(device, command, callback);
    }
}
