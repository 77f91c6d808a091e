/*
 * Relays RCSP protocol events to OnRcspCallback objects: init, connection state, commands, data
 * commands, errors and device switches. Each instance method builds an event tagged with a code
 * and passes it to the inherited callbackEvent. The static dispatch methods make the final call on
 * the callback, and DeviceIntEvent reaches dispatchRcspInit and dispatchConnectStateChange through
 * codes 7 and 8. Unlike the sibling helpers, this manager is built with a Handler, which it passes
 * to its base class.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;

/**
 * Rcsp回调管理类
 * @ClassName: OnRcspCallbackManager
 */
public class OnRcspCallbackManager extends BaseCbManager<OnRcspCallback> {
    public static void dispatchRcspCommand(BluetoothDevice device, CommandBase command, OnRcspCallback callback) {
        callback.onRcspCommand(device, command);
    }

    public static void dispatchRcspInit(BluetoothDevice device, int status, OnRcspCallback callback) {
        callback.onRcspInit(device, status);
    }

    public static void dispatchRcspError(BluetoothDevice device, BaseError error, OnRcspCallback callback) {
        callback.onRcspError(device, error);
    }

    public static void dispatchRcspDataCmd(BluetoothDevice device, CommandBase command, OnRcspCallback callback) {
        callback.onRcspDataCmd(device, command);
    }

    public static void dispatchConnectStateChange(BluetoothDevice device, int state, OnRcspCallback callback) {
        callback.onConnectStateChange(device, state);
    }

    public static void dispatchSwitchConnectedDevice(BluetoothDevice device, OnRcspCallback callback) {
        callback.onSwitchConnectedDevice(device);
    }

    /**
     * The handler goes only to the base constructor; this class keeps no reference of its own.
     */
    public OnRcspCallbackManager(Handler handler) {
        super(handler);
    }

    public void onConnectStateChange(BluetoothDevice device, int state) {
        callbackEvent(new DeviceIntEvent(device, state, 8));
    }

    public void onRcspCommand(BluetoothDevice device, CommandBase command) {
        // Commands and data commands share one event class and are told apart by codes 0 and 1.
        callbackEvent(new CallbackDispatcher(device, command, 0));
    }

    public void onRcspDataCmd(BluetoothDevice device, CommandBase command) {
        callbackEvent(new CallbackDispatcher(device, command, 1));
    }

    public void onRcspError(BluetoothDevice device, BaseError error) {
        callbackEvent(new DevicePairErrorCallback(device, error, 1));
    }

    public void onRcspInit(BluetoothDevice device, int status) {
        callbackEvent(new DeviceIntEvent(device, status, 7));
    }

    public void onSwitchConnectedDevice(BluetoothDevice device) {
        callbackEvent(new DeviceEventCallback(device, 2));
    }
}
