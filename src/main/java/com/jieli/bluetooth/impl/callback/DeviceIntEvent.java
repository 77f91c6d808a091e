/*
 * Carries one notification made of a device and an integer, and routes it to the right listener
 * method. A helper such as OnBrEdrListenerHelper builds it with a fixed event type code and hands
 * it to its inherited callbackEvent. onCallback is later invoked with a listener object. The type
 * code picks which interface that object is cast to, and which static dispatch or notify method
 * receives the device and value. All fields are final, so the event cannot change between
 * deliveries.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBrEdrListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtSppListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.ITwsEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.BtManagerCallbackHelper;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;
import com.jieli.bluetooth.tool.callback.TwsEventListenerHelper;

/**
 * 设备标量事件
 * @ClassName: DeviceIntEvent
 */
public final class DeviceIntEvent implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    /**
     * Selects the branch in onCallback. Codes 0 to 24 each name one listener method, and any other
     * code falls through to the TWS device request branch. Codes created in this package: 0 is
     * HFP, 1 is BR/EDR connection and 2 is A2DP from OnBrEdrListenerHelper; 5 comes from the pair
     * helper, 6 from the SPP helper, and 7 and 8 from OnRcspCallbackManager.
     */
    public final int eventType;
    /**
     * Passed to the listener unchanged; this class never interprets it, so its meaning depends on
     * eventType.
     */
    public final int value;
    public final BluetoothDevice device;

    /**
     * The argument order is device, value, type, which differs from the field order; callers such
     * as onHfpStatus write new DeviceIntEvent(device, status, 0).
     */
    public DeviceIntEvent(BluetoothDevice device, int value, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.value = value;
    }

    @Override
    public final void onCallback(Object callback) {
        // The cast in each branch must match the listener type held by the manager that runs this
        // event. For example, a code 7 event run against an OnBrEdrListener would throw
        // ClassCastException at the cast.
        switch (eventType) {
            case 0:
                OnBrEdrListenerHelper.dispatchHfpStatus(device, value, (OnBrEdrListener) callback);
                break;
            case 1:
                OnBrEdrListenerHelper.dispatchBrEdrConnection(device, value, (OnBrEdrListener) callback);
                break;
            case 2:
                OnBrEdrListenerHelper.dispatchA2dpStatus(device, value, (OnBrEdrListener) callback);
                break;
            case 3:
                // Codes 3 and 4 go to BLE listeners, 9 to 16 go to IBluetoothCallback, 17 to 21 go
                // to IBluetoothEventListener, and 22 to 24 go to IRcspEventListener.
                OnBtBleListenerHelper.dispatchBleConnection(device, value, (OnBtBleListener) callback);
                break;
            case 4:
                OnBtBleListenerHelper.dispatchMtuChanged(device, value, (OnBtBleListener) callback);
                break;
            case 5:
                OnBtDevicePairListenerHelper.dispatchBtDeviceBond(device, value, (OnBtDevicePairListener) callback);
                break;
            case 6:
                OnBtSppListenerHelper.dispatchSppConnection(device, value, (OnBtSppListener) callback);
                break;
            case 7:
                OnRcspCallbackManager.dispatchRcspInit(device, value, (OnRcspCallback) callback);
                break;
            case 8:
                OnRcspCallbackManager.dispatchConnectStateChange(device, value, (OnRcspCallback) callback);
                break;
            case 9:
                BluetoothCallbackManager.notifyBondStatus(device, value, (IBluetoothCallback) callback);
                break;
            case 10:
                BluetoothCallbackManager.notifyConnection(device, value, (IBluetoothCallback) callback);
                break;
            case 11:
                BluetoothCallbackManager.notifyHfpStatus(device, value, (IBluetoothCallback) callback);
                break;
            case 12:
                BluetoothCallbackManager.notifyA2dpStatus(device, value, (IBluetoothCallback) callback);
                break;
            case 13:
                BluetoothCallbackManager.notifyBleConnection(device, value, (IBluetoothCallback) callback);
                break;
            case 14:
                BluetoothCallbackManager.notifyTwsStatus(device, value, (IBluetoothCallback) callback);
                break;
            case 15:
                BluetoothCallbackManager.notifySppStatus(device, value, (IBluetoothCallback) callback);
                break;
            case 16:
                BluetoothCallbackManager.notifyBtDeviceConnection(device, value, (IBluetoothCallback) callback);
                break;
            case 17:
                BtManagerCallbackHelper.notifySppStatus(device, value, (IBluetoothEventListener) callback);
                break;
            case 18:
                BtManagerCallbackHelper.notifyConnection(device, value, (IBluetoothEventListener) callback);
                break;
            case 19:
                BtManagerCallbackHelper.notifyA2dpStatus(device, value, (IBluetoothEventListener) callback);
                break;
            case 20:
                BtManagerCallbackHelper.notifyBondStatus(device, value, (IBluetoothEventListener) callback);
                break;
            case 21:
                BtManagerCallbackHelper.notifyHfpStatus(device, value, (IBluetoothEventListener) callback);
                break;
            case 22:
                RcspEventListenerManager.notifyDeviceModeChange(device, value, (IRcspEventListener) callback);
                break;
            case 23:
                RcspEventListenerManager.notifyPeripheralsModeChange(device, value, (IRcspEventListener) callback);
                break;
            case 24:
                RcspEventListenerManager.notifyPhoneCallStatusChange(device, value, (IRcspEventListener) callback);
                break;
            // Any code not listed lands here, including negative numbers and 25 or above. Such an
            // event is never dropped, but the callback must then be an ITwsEventListener or the
            // cast fails.
            default:
                TwsEventListenerHelper.notifyDeviceRequestOp(device, value, (ITwsEventListener) callback);
        }
    }
}
