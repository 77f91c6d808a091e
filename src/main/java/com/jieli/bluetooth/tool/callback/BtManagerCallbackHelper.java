/*
 * Fans Bluetooth manager events out to IBluetoothEventListener instances. Each overridden listener
 * method wraps its arguments in a small callback object and passes it to postCbEvent, inherited
 * from CbBasicHelper, which also receives the Handler given to the constructor. Next to each
 * override sits a static notify method that calls the same listener method on one supplied
 * listener at once, on the caller's thread, with no posting. The class both implements
 * IBluetoothEventListener and extends CbBasicHelper typed on that interface. An event source can
 * therefore call it like a single listener, while listener bookkeeping and delivery stay in the
 * base class.
 */
package com.jieli.bluetooth.tool.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.impl.callback.DeviceBytesCallback;
import com.jieli.bluetooth.impl.callback.DeviceEventCallback;
import com.jieli.bluetooth.impl.callback.DeviceIntEvent;
import com.jieli.bluetooth.impl.callback.DeviceScanMessageCallback;
import com.jieli.bluetooth.impl.callback.ErrorEventCallback;
import com.jieli.bluetooth.impl.callback.PairDiscoveryFlagCallback;
import com.jieli.bluetooth.impl.callback.DeviceVoiceDataCallback;
import com.jieli.bluetooth.impl.callback.CallbackDispatcher;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;

/**
 * 蓝牙管理类的广播通知实现类
 */
public class BtManagerCallbackHelper extends CbBasicHelper<IBluetoothEventListener> implements IBluetoothEventListener {
    /**
     * The Handler goes straight to CbBasicHelper. This class keeps no field of its own, and all
     * event routing below relies on the base class.
     */
    public BtManagerCallbackHelper(Handler handler) {
        super(handler);
    }

    /**
     * Packs both flags into a PairDiscoveryFlagCallback with 5. onDiscoveryStatus builds the same
     * type with 4, so that integer is the only argument that tells the two events apart; if both
     * used one value the posts would be identical in shape.
     */
    @Override
    public void onAdapterStatus(boolean bEnabled, boolean bHasConnectedDevice) {
        postCbEvent(new PairDiscoveryFlagCallback(5, bEnabled, bHasConnectedDevice));
    }

    /**
     * Calls the listener directly on the current thread, skipping postCbEvent and any Handler. A
     * null eventListener throws NullPointerException.
     */
    public static void notifyAdapterStatus(boolean bEnabled, boolean bHasConnectedDevice,
                                           IBluetoothEventListener eventListener) {
        eventListener.onAdapterStatus(bEnabled, bHasConnectedDevice);
    }

    /**
     * The discovery flag goes first and the timeout flag second, in the same positions that
     * onAdapterStatus uses for its enabled and connected flags.
     */
    @Override
    public void onDiscoveryStatus(boolean bIsInDiscovery, boolean isDiscoveryTimeout) {
        postCbEvent(new PairDiscoveryFlagCallback(4, bIsInDiscovery, isDiscoveryTimeout));
    }

    public static void notifyDiscoveryStatus(boolean bIsInDiscovery, boolean isDiscoveryTimeout,
                                             IBluetoothEventListener eventListener) {
        eventListener.onDiscoveryStatus(bIsInDiscovery, isDiscoveryTimeout);
    }

    /**
     * Every device-plus-int status event here shares DeviceIntEvent: SPP 17, connection 18, A2DP
     * 19, bond 20, HFP 21. The RCSP and TWS helpers use 22 to 25, so a new event of this shape
     * needs an unused value.
     */
    @Override
    public void onConnection(BluetoothDevice device, int status) {
        postCbEvent(new DeviceIntEvent(device, status, 18));
    }

    public static void notifyConnection(BluetoothDevice device, int status,
                                        IBluetoothEventListener eventListener) {
        eventListener.onConnection(device, status);
    }

    /**
     * DeviceEventCallback carries only the device. The values 7 here, 8 in the one-argument
     * onDiscovery and 6 in onDeviceVadEnd are what separate those three posts.
     */
    @Override
    public void onSwitchConnectedDevice(BluetoothDevice device) {
        postCbEvent(new DeviceEventCallback(device, 7));
    }

    public static void notifySwitchConnectedDevice(BluetoothDevice device,
                                                   IBluetoothEventListener eventListener) {
        eventListener.onSwitchConnectedDevice(device);
    }

    @Override
    public void onA2dpStatus(BluetoothDevice device, int status) {
        postCbEvent(new DeviceIntEvent(device, status, 19));
    }

    public static void notifyA2dpStatus(BluetoothDevice device, int status,
                                        IBluetoothEventListener eventListener) {
        eventListener.onA2dpStatus(device, status);
    }

    @Override
    public void onSppStatus(BluetoothDevice device, int status) {
        postCbEvent(new DeviceIntEvent(device, status, 17));
    }

    public static void notifySppStatus(BluetoothDevice device, int status,
                                       IBluetoothEventListener eventListener) {
        eventListener.onSppStatus(device, status);
    }

    @Override
    public void onHfpStatus(BluetoothDevice device, int status) {
        postCbEvent(new DeviceIntEvent(device, status, 21));
    }

    public static void notifyHfpStatus(BluetoothDevice device, int status,
                                       IBluetoothEventListener eventListener) {
        eventListener.onHfpStatus(device, status);
    }

    /**
     * The error object is forwarded unchecked, so a null error reaches postCbEvent as is.
     */
    @Override
    public void onError(BaseError error) {
        postCbEvent(new ErrorEventCallback(error, 2));
    }

    public static void notifyError(BaseError error,
                                   IBluetoothEventListener eventListener) {
        eventListener.onError(error);
    }

    /**
     * This one-argument overload is a separate event from the BleScanMessage overload below. It
     * uses DeviceEventCallback, while the overload uses DeviceScanMessageCallback.
     */
    @Override
    public void onDiscovery(BluetoothDevice device) {
        postCbEvent(new DeviceEventCallback(device, 8));
    }

    /**
     * Pairs with the one-argument onDiscovery; the BleScanMessage overload is relayed by
     * notifyDiscoveryWithMessage instead.
     */
    public static void notifyDiscovery(BluetoothDevice device,
                                       IBluetoothEventListener eventListener) {
        eventListener.onDiscovery(device);
    }

    /**
     * Uses 5, where onShowDialog builds the same DeviceScanMessageCallback type with the same
     * argument shapes and 4.
     */
    @Override
    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
        postCbEvent(new DeviceScanMessageCallback(device, bleScanMessage, 5));
    }

    public static void notifyDiscoveryWithMessage(BluetoothDevice device, BleScanMessage bleScanMessage,
                                                  IBluetoothEventListener eventListener) {
        eventListener.onDiscovery(device, bleScanMessage);
    }

    @Override
    public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
        postCbEvent(new DeviceScanMessageCallback(device, bleScanMessage, 4));
    }

    public static void notifyShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage,
                                        IBluetoothEventListener eventListener) {
        eventListener.onShowDialog(device, bleScanMessage);
    }

    /**
     * Command and response share CallbackDispatcher, with 4 here and 5 in onDeviceResponse. 4 and
     * 5 also recur in DeviceScanMessageCallback and PairDiscoveryFlagCallback, so the values are
     * unique only within one callback type.
     */
    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
        postCbEvent(new CallbackDispatcher(device, command, 4));
    }

    public static void notifyDeviceCommand(BluetoothDevice device, CommandBase command,
                                           IBluetoothEventListener eventListener) {
        eventListener.onDeviceCommand(device, command);
    }

    @Override
    public void onDeviceResponse(BluetoothDevice device, CommandBase response) {
        postCbEvent(new CallbackDispatcher(device, response, 5));
    }

    public static void notifyDeviceResponse(BluetoothDevice device, CommandBase response,
                                            IBluetoothEventListener eventListener) {
        eventListener.onDeviceResponse(device, response);
    }

    @Override
    public void onBondStatus(BluetoothDevice device, int status) {
        postCbEvent(new DeviceIntEvent(device, status, 20));
    }

    public static void notifyBondStatus(BluetoothDevice device, int status,
                                        IBluetoothEventListener eventListener) {
        eventListener.onBondStatus(device, status);
    }

    /**
     * Raw bytes go into DeviceBytesCallback with 4. The byte[] overload of onDeviceVoiceData uses
     * the same type with 3, so only that integer differs between the two posts.
     */
    @Override
    public void onDeviceData(BluetoothDevice device, byte[] data) {
        postCbEvent(new DeviceBytesCallback(device, 4, data));
    }

    public static void notifyDeviceData(BluetoothDevice device, byte[] data,
                                        IBluetoothEventListener eventListener) {
        eventListener.onDeviceData(device, data);
    }

    /**
     * The VoiceData overload goes through DeviceVoiceDataCallback, while the byte[] overload below
     * uses DeviceBytesCallback. A bare null second argument would not compile without a cast,
     * because both overloads accept it.
     */
    @Override
    public void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData) {
        postCbEvent(new DeviceVoiceDataCallback(device, voiceData, 1));
    }

    /**
     * This is the VoiceData variant. notifyDeviceVoiceData is the byte[] one, so the two static
     * names differ even though the listener methods share one name.
     */
    public static void notifyDeviceVoiceBean(BluetoothDevice device, VoiceData voiceData,
                                             IBluetoothEventListener eventListener) {
        eventListener.onDeviceVoiceData(device, voiceData);
    }

    @Override
    public void onDeviceVoiceData(BluetoothDevice device, byte[] voiceData) {
        postCbEvent(new DeviceBytesCallback(device, 3, voiceData));
    }

    public static void notifyDeviceVoiceData(BluetoothDevice device, byte[] voiceData,
                                             IBluetoothEventListener eventListener) {
        eventListener.onDeviceVoiceData(device, voiceData);
    }

    /**
     * Carries only the device, like onSwitchConnectedDevice and the one-argument onDiscovery.
     */
    @Override
    public void onDeviceVadEnd(BluetoothDevice device) {
        postCbEvent(new DeviceEventCallback(device, 6));
    }

    public static void notifyDeviceVadEnd(BluetoothDevice device,
                                          IBluetoothEventListener eventListener) {
        eventListener.onDeviceVadEnd(device);
    }
}
