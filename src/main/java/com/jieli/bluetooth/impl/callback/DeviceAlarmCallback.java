/*
 * Carries one alarm event for a device and, for each listener it is handed, forwards it to
 * RcspEventListenerManager as a ring or a stop notice, chosen by the event type.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.alarm.AlarmBean;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * 闹钟事件: type 0 alarm rings, any other type alarm stopped.
 */
public final class DeviceAlarmCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final AlarmBean alarmBean;

    public DeviceAlarmCallback(BluetoothDevice device, AlarmBean alarmBean, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.alarmBean = alarmBean;
    }

    @Override
    public final void onCallback(Object callback) {
        // Only type 0 rings; every other value, negative ones included, reports a stop. The
        // listener must be an IRcspEventListener, or the cast throws ClassCastException.
        switch (eventType) {
            case 0:
                RcspEventListenerManager.notifyAlarmNotify(device, alarmBean, (IRcspEventListener) callback);
                break;
            default:
                RcspEventListenerManager.notifyAlarmStop(device, alarmBean, (IRcspEventListener) callback);
                break;
        }
    }
}
