/*
 * Carries one BluetoothDevice and an eventType, and onCallback maps that type to one of nine
 * notifications across four listener families. Values 0 to 7 each pick a fixed target. Every other
 * value, for example 8 or -1, falls through to the discovery notification on
 * IBluetoothEventListener. Only the device travels with the event, so all branches pass the same
 * argument and differ only in the method called and the cast applied to info.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtSppListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.BtManagerCallbackHelper;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * 设备事件回调
 */
public final class DeviceEventCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final BluetoothDevice device;
    public final int eventType;

    public DeviceEventCallback(BluetoothDevice device, int eventType) {
        this.eventType = eventType;
        this.device = device;
    }

    @Override
    public final void onCallback(Object info) {
        // Cases 0 to 2 target the BLE, SPP and RCSP listener helpers, cases 3 to 5 the
        // IBluetoothCallback manager, and 6, 7 and default the IBluetoothEventListener helper. The
        // listener passed in must belong to the family that matches eventType, or the cast throws
        // ClassCastException.
        switch (eventType) {
            case 0:
                OnBtBleListenerHelper.dispatchSwitchBleDevice(device, (OnBtBleListener) info);
                break;
            case 1:
                OnBtSppListenerHelper.dispatchSwitchSppDevice(device, (OnBtSppListener) info);
                break;
            case 2:
                OnRcspCallbackManager.dispatchSwitchConnectedDevice(device, (OnRcspCallback) info);
                break;
            case 3:
                BluetoothCallbackManager.notifyDeviceVadEnd(device, (IBluetoothCallback) info);
                break;
            case 4:
                BluetoothCallbackManager.notifyDeviceVadStart(device, (IBluetoothCallback) info);
                break;
            case 5:
                BluetoothCallbackManager.notifySwitchConnectedDevice(device, (IBluetoothCallback) info);
                break;
            case 6:
                BtManagerCallbackHelper.notifyDeviceVadEnd(device, (IBluetoothEventListener) info);
                break;
            case 7:
                BtManagerCallbackHelper.notifySwitchConnectedDevice(device, (IBluetoothEventListener) info);
                break;
            default:
                BtManagerCallbackHelper.notifyDiscovery(device, (IBluetoothEventListener) info);
                break;
        }
    }
}
