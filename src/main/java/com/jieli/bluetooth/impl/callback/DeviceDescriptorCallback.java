/*
 * Packs a target object, an int status and a payload object into one event, and onCallback casts
 * them to the types the eventType expects before passing them to one listener. The branches cover
 * a GATT descriptor write, service discovery, an expand-function byte payload and a
 * device-settings response. target and obj are stored as Object, so their real types are checked
 * only by the casts at dispatch.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.ITwsEventListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;
import com.jieli.bluetooth.tool.callback.TwsEventListenerHelper;

import java.util.List;

/**
 * 描述符及设备数据回调
 */
public final class DeviceDescriptorCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final Object target;
    public final int status;
    public final Object obj;

    /**
     * Takes status before obj, the reverse of the other constructor. The argument types select the
     * overload, and this one accepts only a BluetoothDevice as target.
     */
    public DeviceDescriptorCallback(BluetoothDevice device, int status, Object obj, int eventType) {
        this.eventType = eventType;
        this.target = device;
        this.status = status;
        this.obj = obj;
    }

    public DeviceDescriptorCallback(Object target, Object obj, int status, int eventType) {
        this.eventType = eventType;
        this.target = target;
        this.obj = obj;
        this.status = status;
    }

    @Override
    public void onCallback(Object info) {
        // Case 0 needs a BluetoothGatt target, so that event must be built with the Object-taking
        // constructor. Cases 1, 2 and default cast target to BluetoothDevice.
        switch (eventType) {
            case 0:
                OnBtBleListenerHelper.dispatchDescriptorWrite((BluetoothGatt) target, (BluetoothGattDescriptor) obj, status, (OnBtBleListener) info);
                break;
            case 1:
                BluetoothCallbackManager.notifyServiceDiscovery((BluetoothDevice) target, status, (List) obj, (IBluetoothCallback) info);
                break;
            case 2:
                RcspEventListenerManager.notifyExpandFunction((BluetoothDevice) target, status, (byte[]) obj, (IRcspEventListener) info);
                break;
            default:
                TwsEventListenerHelper.notifyDeviceSettingsInfo((BluetoothDevice) target, status, (ADVInfoResponse) obj, (ITwsEventListener) info);
                break;
        }
    }
}
