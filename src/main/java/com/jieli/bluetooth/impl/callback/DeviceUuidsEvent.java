/*
 * Carries a device and its service UUID array to one of three listener types. The BR/EDR helper
 * creates it with code 0 and the pair helper with code 1. onCallback casts the listener to match
 * the code and forwards the array as given.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.OnBrEdrListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * 设备UUID事件
 * @ClassName: DeviceUuidsEvent
 */
public final class DeviceUuidsEvent implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final ParcelUuid[] uuids;

    public DeviceUuidsEvent(BluetoothDevice device, ParcelUuid[] uuids, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.uuids = uuids;
    }

    @Override
    public final void onCallback(Object callback) {
        // Only codes 0 and 1 are named; every other code, not just 2, goes to
        // IBluetoothCallback.notifyDeviceUuids.
        switch (eventType) {
            case 0:
                OnBrEdrListenerHelper.dispatchDeviceUuids(device, uuids, (OnBrEdrListener) callback);
                break;
            case 1:
                OnBtDevicePairListenerHelper.dispatchDeviceUuids(device, uuids, (OnBtDevicePairListener) callback);
                break;
            default:
                BluetoothCallbackManager.notifyDeviceUuids(device, uuids, (IBluetoothCallback) callback);
        }
    }
}
