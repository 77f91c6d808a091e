/*
 * Carries a device with two int values, status and value, and forwards them unchanged to one
 * listener chosen by eventType. Value 0 reports a BLE data-block change on OnBtBleListener, 1
 * reports the same change on IBluetoothCallback, and any other value reports a high and bass
 * change on IRcspEventListener.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;

/**
 * 设备状态回调
 */
public final class DeviceRcspStatusCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    public final int status;
    public final int value;

    public DeviceRcspStatusCallback(BluetoothDevice device, int status, int value, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.status = status;
        this.value = value;
    }

    @Override
    public final void onCallback(Object info) {
        // Only 0 and 1 are matched explicitly, so 2 or any larger or negative eventType reaches
        // the RCSP branch, where info must be an IRcspEventListener.
        switch (eventType) {
            case 0:
                OnBtBleListenerHelper.dispatchBleDataBlockChanged(device, status, value, (OnBtBleListener) info);
                break;
            case 1:
                BluetoothCallbackManager.notifyBleDataBlockChanged(device, status, value, (IBluetoothCallback) info);
                break;
            default:
                RcspEventListenerManager.notifyHighAndBassChange(device, status, value, (IRcspEventListener) info);
                break;
        }
    }
}
