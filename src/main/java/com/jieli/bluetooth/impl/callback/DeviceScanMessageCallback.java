/*
 * Pairs a scanned BluetoothDevice with its BleScanMessage and forwards both to one listener when
 * onCallback runs. Six eventType branches split into two actions: reporting a discovered device
 * and asking to show a product dialog. Each action is sent to OnBtDiscoveryListener,
 * IBluetoothCallback or IBluetoothEventListener.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.BtManagerCallbackHelper;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * Device scan message callback
 */
public final class DeviceScanMessageCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final BluetoothDevice device;
    /**
     * Passed as is to every branch; this class does not inspect it.
     */
    public final BleScanMessage scanMessage;

    public DeviceScanMessageCallback(BluetoothDevice device, BleScanMessage scanMessage, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.scanMessage = scanMessage;
    }

    @Override
    public final void onCallback(Object info) {
        // Values 0 and 1 use the discovery listener helper, and 2 and 3 use the IBluetoothCallback
        // manager. Value 4 uses the IBluetoothEventListener dialog call, and every other value,
        // for example 5, uses the IBluetoothEventListener discovery-with-message call. info is
        // cast to the interface of the branch taken.
        switch (eventType) {
            case 0:
                OnBtDiscoveryListenerHelper.dispatchDiscoveryDevice(device, scanMessage, (OnBtDiscoveryListener) info);
                break;
            case 1:
                OnBtDiscoveryListenerHelper.dispatchShowProductDialog(device, scanMessage, (OnBtDiscoveryListener) info);
                break;
            case 2:
                BluetoothCallbackManager.notifyDiscovery(device, scanMessage, (IBluetoothCallback) info);
                break;
            case 3:
                BluetoothCallbackManager.notifyShowDialog(device, scanMessage, (IBluetoothCallback) info);
                break;
            case 4:
                BtManagerCallbackHelper.notifyShowDialog(device, scanMessage, (IBluetoothEventListener) info);
                break;
            default:
                BtManagerCallbackHelper.notifyDiscoveryWithMessage(device, scanMessage, (IBluetoothEventListener) info);
                break;
        }
    }
}
