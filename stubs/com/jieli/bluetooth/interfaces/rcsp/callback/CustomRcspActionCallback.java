/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

/** Reports a command's reply through a parser. */
public class CustomRcspActionCallback<T> implements RcspCommandCallback {
    public final String method;
    public final OnRcspActionCallback<T> callback;
    public final CommonResponseParser<T> parser;

    public CustomRcspActionCallback(String method, OnRcspActionCallback<T> callback, CommonResponseParser<T> parser) {
        this.method = method;
        this.callback = callback;
        this.parser = parser;
    }

    @Override
    public void onCommandResponse(BluetoothDevice device, CommandBase reply) {
        if (callback == null) {
            return;
        }
        if (reply.getStatus() != 0) {
            callback.onError(device, new BaseError(reply.getStatus(), method + " failed"));
            return;
        }
        callback.onSuccess(device, parser.obtainResult(device, reply));
    }

    @Override
    public void onErrCode(BluetoothDevice device, BaseError error) {
        if (callback != null) {
            callback.onError(device, error);
        }
    }
}
