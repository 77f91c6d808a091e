/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.rcsp.callback.RcspCommandCallback;

/** The RCSP command channel; the stand-in hands commands to RCSPController. */
public class RcspOpImpl {
    public void sendRcspCommand(BluetoothDevice device, CommandBase command, RcspCommandCallback callback) {
        RCSPController.getInstance().sendRcspCommand(device, command, callback);
    }

    /**
     * Raw bytes (the authentication exchange) to a device. The stand-in earbuds need no
     * authentication, so the bytes count as sent while the device is connected.
     */
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return data != null && RCSPController.getInstance().isDeviceConnected(device);
    }
}
