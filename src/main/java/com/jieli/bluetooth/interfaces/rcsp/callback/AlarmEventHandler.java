/*
 * Defers an alarm event for one device: the constructor stores the device, the AlarmBean and an
 * event code, and onHandle later passes them with the supplied callback to either the stop or the
 * notify method of BTRcspEventCallbackManager.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.alarm.AlarmBean;

public final class AlarmEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final AlarmBean alarm;
    public final BluetoothDevice device;

    public AlarmEventHandler(BluetoothDevice device, AlarmBean alarm, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.alarm = alarm;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        // Only 0 maps to the stop notification; every other code, not just 1, falls through to the
        // alarm notify call.
        switch (this.eventType) {
            case 0:
                BTRcspEventCallbackManager.notifyAlarmStop(this.device, this.alarm, callback);
                return;
            default:
                BTRcspEventCallbackManager.notifyAlarmNotify(this.device, this.alarm, callback);
                return;
        }
    }
}
