/*
 * Holds one BaseError with no device attached and sends it to a single error listener on each
 * onCallback call, picking the listener interface from eventType.
 */
package com.jieli.bluetooth.impl.callback;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.BtManagerCallbackHelper;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * 异常回调
 */
public final class ErrorEventCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BaseError error;

    public ErrorEventCallback(BaseError error, int eventType) {
        this.eventType = eventType;
        this.error = error;
    }

    @Override
    public final void onCallback(Object info) {
        // Value 0 casts info to OnBtDiscoveryListener for a discovery error, 1 casts it to
        // IBluetoothCallback, and any other value casts it to IBluetoothEventListener. Passing a
        // listener of another type throws ClassCastException at the cast.
        switch (eventType) {
            case 0:
                OnBtDiscoveryListenerHelper.dispatchDiscoveryError(error, (OnBtDiscoveryListener) info);
                break;
            case 1:
                BluetoothCallbackManager.notifyError(error, (IBluetoothCallback) info);
                break;
            default:
                BtManagerCallbackHelper.notifyError(error, (IBluetoothEventListener) info);
                break;
        }
    }
}
