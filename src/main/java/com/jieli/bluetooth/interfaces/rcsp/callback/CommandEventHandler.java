/*
 * Stores a device and its CommandBase with an event code, and onHandle forwards them with the
 * callback to BTRcspEventCallbackManager as either a device command or a device response
 * notification.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;

public final class CommandEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final CommandBase command;
    public final BluetoothDevice device;

    public CommandEventHandler(BluetoothDevice device, CommandBase command, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.command = command;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        // Code 0 selects notifyDeviceCommand; any other code is treated as a response, so the same
        // CommandBase instance can travel either path.
        switch (this.eventType) {
            case 0:
                BTRcspEventCallbackManager.notifyDeviceCommand(this.device, this.command, callback);
                return;
            default:
                BTRcspEventCallbackManager.notifyDeviceResponse(this.device, this.command, callback);
                return;
        }
    }
}
