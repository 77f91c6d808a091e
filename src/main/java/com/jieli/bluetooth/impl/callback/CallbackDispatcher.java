/*
 * Binds one device, one command and an operation code so that the same command can be forwarded to
 * whatever listener object is handed to onCallback. onCallback chooses the notification routine
 * from opType and casts the listener to the type that routine expects.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.BtManagerCallbackHelper;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

public final class CallbackDispatcher implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {

    /**
     * Selects the route in onCallback. 0 and 1 go to the RCSP command and data paths, and 2 and 3
     * to IBluetoothCallback response and command. 4 goes to the device command path, and 5 or any
     * other value to the device response path.
     */
    public final int opType;

    public final BluetoothDevice device;

    public final CommandBase command;

    public CallbackDispatcher(BluetoothDevice device, CommandBase command, int opType) {
        this.opType = opType;
        this.device = device;
        this.command = command;
    }

    @Override
    public final void onCallback(Object callback) {
        // The listener's runtime type must match opType. A mismatch throws ClassCastException at
        // the cast instead of skipping the listener.
        switch (opType) {
            case 0:
                OnRcspCallbackManager.dispatchRcspCommand(device, command, (OnRcspCallback) callback);
                break;
            case 1:
                OnRcspCallbackManager.dispatchRcspDataCmd(device, command, (OnRcspCallback) callback);
                break;
            case 2:
                BluetoothCallbackManager.notifyResponse(device, command, (IBluetoothCallback) callback);
                break;
            case 3:
                BluetoothCallbackManager.notifyCommand(device, command, (IBluetoothCallback) callback);
                break;
            case 4:
                BtManagerCallbackHelper.notifyDeviceCommand(device, command, (IBluetoothEventListener) callback);
                break;
            case 5:
            default:
                BtManagerCallbackHelper.notifyDeviceResponse(device, command, (IBluetoothEventListener) callback);
                break;
        }
    }

}
