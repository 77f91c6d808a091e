/*
 * Carries one device list event and, when given a listener, passes the device and list to the
 * RcspEventListenerManager notifier that eventType selects. The fields are final and set once in
 * the constructor, so onCallback can run once per listener without changing any state.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;

import java.util.List;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * 设备列表事件: type 0 FM channels, 1 default alarm bells, any other type voice modes.
 */
public final class DeviceListCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final List list;

    public DeviceListCallback(BluetoothDevice device, int eventType, List list) {
        this.eventType = eventType;
        this.device = device;
        this.list = list;
    }

    @Override
    public final void onCallback(Object callback) {
        // Each branch casts callback to IRcspEventListener, so a listener of another type throws
        // ClassCastException; list is passed on as given, with no null or empty check.
        switch (eventType) {
            case 0:
                RcspEventListenerManager.notifyFmChannelsChange(device, list, (IRcspEventListener) callback);
                break;
            case 1:
                RcspEventListenerManager.notifyAlarmDefaultBellListChange(device, list, (IRcspEventListener) callback);
                break;
            default:
                RcspEventListenerManager.notifyVoiceModeList(device, list, (IRcspEventListener) callback);
                break;
        }
    }
}
