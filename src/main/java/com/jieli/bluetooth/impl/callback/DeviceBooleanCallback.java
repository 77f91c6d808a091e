/*
 * Carries one on/off state for a device and passes it to each listener it is handed, choosing the
 * AUX or the TWS notification by event type.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.ITwsEventListener;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;
import com.jieli.bluetooth.tool.callback.TwsEventListenerHelper;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * 设备开关事件: type 0 AUX status (IRcspEventListener), any other type TWS status (ITwsEventListener).
 */
public final class DeviceBooleanCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final boolean flag;

    public DeviceBooleanCallback(BluetoothDevice device, int eventType, boolean flag) {
        this.eventType = eventType;
        this.device = device;
        this.flag = flag;
    }

    @Override
    public final void onCallback(Object callback) {
        // Type 0 needs an IRcspEventListener and goes to RcspEventListenerManager; any other type
        // needs an ITwsEventListener and goes to TwsEventListenerHelper. A listener of the wrong
        // interface makes the cast throw ClassCastException.
        switch (eventType) {
            case 0:
                RcspEventListenerManager.notifyAuxStatusChange(device, flag, (IRcspEventListener) callback);
                break;
            default:
                TwsEventListenerHelper.notifyTwsStatusChange(device, flag, (ITwsEventListener) callback);
                break;
        }
    }
}
