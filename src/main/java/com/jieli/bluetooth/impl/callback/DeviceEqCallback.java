/*
 * Carries an EQ change for a device and notifies each IRcspEventListener it is handed through
 * RcspEventListenerManager, as a sound card EQ change or a general EQ change.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * EQ事件: type 0 sound card EQ, any other type EQ.
 */
public final class DeviceEqCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final EqInfo eqInfo;

    public DeviceEqCallback(BluetoothDevice device, EqInfo eqInfo, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.eqInfo = eqInfo;
    }

    @Override
    public final void onCallback(Object callback) {
        // Type 0 selects the sound card EQ notice and any other type the general EQ notice. A
        // listener that is not an IRcspEventListener makes the cast throw ClassCastException.
        switch (eventType) {
            case 0:
                RcspEventListenerManager.notifySoundCardEqChange(device, eqInfo, (IRcspEventListener) callback);
                break;
            default:
                RcspEventListenerManager.notifyEqChange(device, eqInfo, (IRcspEventListener) callback);
                break;
        }
    }
}
