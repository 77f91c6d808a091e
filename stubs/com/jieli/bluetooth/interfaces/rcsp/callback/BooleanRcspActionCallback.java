/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

/** Reports a command's success (status 0) as true, anything else as an error. */
public class BooleanRcspActionCallback implements RcspCommandCallback {
    public final String method;
    public final OnRcspActionCallback<Boolean> callback;

    public BooleanRcspActionCallback(String method, OnRcspActionCallback<Boolean> callback) {
        this.method = method;
        this.callback = callback;
    }

    @Override
    public void onCommandResponse(BluetoothDevice device, CommandBase reply) {
        if (callback == null) {
            return;
        }
        if (reply.getStatus() == 0) {
            callback.onSuccess(device, true);
        } else {
            callback.onError(device, new BaseError(reply.getStatus(), method + " failed"));
        }
    }

    @Override
    public void onErrCode(BluetoothDevice device, BaseError error) {
        if (callback != null) {
            callback.onError(device, error);
        }
    }
}
