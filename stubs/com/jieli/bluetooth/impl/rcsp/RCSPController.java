/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls. Instead of the RCSP protocol over BLE/SPP it talks to the
 * stand-in "JL" earbuds attached in earbud.JlEarbud: connecting, reading battery, name, key
 * settings, work mode, EQ and firmware version, and changing them. Events and results arrive
 * asynchronously on the main thread, as with the real SDK.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.DataCmd;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.RcspCommandCallback;
import com.jieli.bluetooth.utils.CommandBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import earbud.EarbudState;
import earbud.JlEarbud;

public class RCSPController {
    /** onConnection status values */
    public static final int CONNECTION_DISCONNECT = 0;
    public static final int CONNECTION_OK = 1;
    public static final int CONNECTION_FAILED = 2;
    public static final int CONNECTION_CONNECTING = 3;
    /** Error codes */
    public static final int ERR_DEVICE_NOT_CONNECTED = 0x1001;
    /** EQ band frequencies of the stand-in earbud */
    public static final int[] EQ_FREQS = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};

    private static volatile RCSPController instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<BTRcspEventCallback> callbacks = new ArrayList<>();
    public final Map<String, BluetoothDevice> connectedDevices = new LinkedHashMap<>();
    public BluetoothDevice usingDevice;

    public static RCSPController getInstance() {
        if (instance == null) {
            synchronized (RCSPController.class) {
                if (instance == null) {
                    instance = new RCSPController();
                }
            }
        }
        return instance;
    }

    public boolean addBTRcspEventCallback(BTRcspEventCallback callback) {
        if (callback == null) {
            return false;
        }
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
        return true;
    }

    public void removeBTRcspEventCallback(BTRcspEventCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public interface Event {
        void send(BTRcspEventCallback callback);
    }

    public void dispatch(Event event) {
        handler.post(() -> {
            List<BTRcspEventCallback> list;
            synchronized (callbacks) {
                list = new ArrayList<>(callbacks);
            }
            for (BTRcspEventCallback callback : list) {
                event.send(callback);
            }
        });
    }

    public BluetoothDevice getUsingDevice() {
        return usingDevice;
    }

    public synchronized boolean isDeviceConnected(BluetoothDevice device) {
        return device != null && connectedDevices.containsKey(device.getAddress());
    }

    /** Connects to the stand-in JL earbud with the device's address; fails when there is none. */
    public void connectDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        dispatch(callback -> callback.onConnection(device, CONNECTION_CONNECTING));
        EarbudState state = JlEarbud.find(device.getAddress());
        if (state == null) {
            dispatch(callback -> callback.onConnection(device, CONNECTION_FAILED));
            return;
        }
        synchronized (this) {
            connectedDevices.put(device.getAddress(), device);
            usingDevice = device;
        }
        dispatch(callback -> callback.onConnection(device, CONNECTION_OK));
        dispatch(callback -> callback.onDeviceBroadcast(device, broadcastOf(state)));
    }

    public void disconnectDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        synchronized (this) {
            if (connectedDevices.remove(device.getAddress()) == null) {
                return;
            }
            if (usingDevice != null && usingDevice.getAddress().equals(device.getAddress())) {
                usingDevice = connectedDevices.isEmpty() ? null : connectedDevices.values().iterator().next();
            }
        }
        dispatch(callback -> callback.onConnection(device, CONNECTION_DISCONNECT));
    }

    /** The earbud behind a connected device, or null. */
    public synchronized EarbudState earbudOf(BluetoothDevice device) {
        if (device == null || !connectedDevices.containsKey(device.getAddress())) {
            return null;
        }
        return JlEarbud.find(device.getAddress());
    }

    public static DevBroadcastMsg broadcastOf(EarbudState state) {
        DevBroadcastMsg msg = new DevBroadcastMsg();
        synchronized (state) {
            msg.leftDeviceQuantity = state.leftBattery;
            msg.rightDeviceQuantity = state.rightBattery;
            msg.chargingBinQuantity = state.caseBattery;
        }
        return msg;
    }

    /** The device's settings (battery, name, keys, work mode) as last reported, or null. */
    public ADVInfoResponse getADVInfo(BluetoothDevice device) {
        EarbudState state = earbudOf(device);
        if (state == null) {
            return null;
        }
        ADVInfoResponse response = new ADVInfoResponse();
        synchronized (state) {
            response.leftDeviceQuantity = state.leftBattery;
            response.rightDeviceQuantity = state.rightBattery;
            response.chargingBinQuantity = state.caseBattery;
            response.deviceName = state.name;
            response.workModel = state.workMode;
            for (Map.Entry<Integer, Integer> e : state.keySettings.entrySet()) {
                ADVInfoResponse.KeySettings key = new ADVInfoResponse.KeySettings();
                key.setKeyNum(e.getKey() >> 4);
                key.setAction(e.getKey() & 0xf);
                key.setFunction(e.getValue());
                response.keySettingsList.add(key);
            }
        }
        return response;
    }

    /** Reads the device's settings; mask selects what is wanted (the stand-in answers all). */
    public void getDeviceSettingsInfo(BluetoothDevice device, int mask, OnRcspActionCallback<ADVInfoResponse> callback) {
        ADVInfoResponse response = getADVInfo(device);
        if (response == null) {
            fail(device, callback);
            return;
        }
        succeed(device, callback, response);
    }

    /**
     * Changes one device setting; type is the setting (the stand-in keeps type 5, the work mode,
     * and answers the others without a change).
     */
    public void modifyDeviceSettingsInfo(BluetoothDevice device, int type, byte[] data, OnRcspActionCallback<Integer> callback) {
        EarbudState state = earbudOf(device);
        if (state == null || data == null || data.length == 0) {
            fail(device, callback);
            return;
        }
        if (type == 5) {
            synchronized (state) {
                state.workMode = data[0];
            }
        }
        succeed(device, callback, 0);
    }

    public void configKeySettings(BluetoothDevice device, List<ADVInfoResponse.KeySettings> settings, OnRcspActionCallback<Integer> callback) {
        EarbudState state = earbudOf(device);
        if (state == null) {
            fail(device, callback);
            return;
        }
        synchronized (state) {
            for (ADVInfoResponse.KeySettings key : settings) {
                state.keySettings.put((key.getKeyNum() << 4) | (key.getAction() & 0xf), key.getFunction());
            }
        }
        succeed(device, callback, 0);
    }

    public void configDeviceName(BluetoothDevice device, String name, OnRcspActionCallback<Integer> callback) {
        EarbudState state = earbudOf(device);
        if (state == null || name == null || name.isEmpty()) {
            fail(device, callback);
            return;
        }
        synchronized (state) {
            state.name = name;
        }
        succeed(device, callback, 0);
    }

    /** Turns the device's advertising of its state on or off (no effect on the stand-in). */
    public void controlAdvBroadcast(BluetoothDevice device, boolean enable, OnRcspActionCallback<Boolean> callback) {
        if (earbudOf(device) == null) {
            fail(device, callback);
            return;
        }
        succeed(device, callback, true);
    }

    /**
     * Answers a command the device sent. The stand-in earbud takes custom command data
     * {1, 2} as "noise control on" and {1, x} as off, and reports the state back the same way.
     */
    public boolean sendRcspResponse(BluetoothDevice device, CommandBase command) {
        EarbudState state = earbudOf(device);
        if (state == null) {
            return false;
        }
        if (command instanceof CustomCmd && ((CustomCmd) command).getParam() != null) {
            byte[] data = ((CustomCmd) command).getParam().getData();
            if (data != null && data.length == 2 && data[0] == 1) {
                synchronized (state) {
                    state.noiseMode = data[1] == 2 ? 1 : 0;
                }
            }
        }
        return true;
    }

    /** Sends the earbud's noise control state as a custom command ({1, 2} on, {1, 0} off). */
    public void reportNoiseMode(BluetoothDevice device) {
        EarbudState state = earbudOf(device);
        if (state == null) {
            return;
        }
        int mode;
        synchronized (state) {
            mode = state.noiseMode;
        }
        CustomCmd cmd = new CustomCmd(new CustomParam(new byte[]{1, (byte) (mode != 0 ? 2 : 0)}));
        dispatch(callback -> callback.onDeviceCommand(device, cmd));
    }

    public void getEqInfo(BluetoothDevice device, OnRcspActionCallback<EqInfo> callback) {
        EarbudState state = earbudOf(device);
        if (state == null) {
            fail(device, callback);
            return;
        }
        EqInfo info;
        synchronized (state) {
            info = new EqInfo(state.eqMode, state.eqGains.clone(), EQ_FREQS.clone());
        }
        succeed(device, callback, info);
        dispatch(c -> c.onEqChange(device, info));
    }

    public void configEqInfo(BluetoothDevice device, EqInfo eqInfo, OnRcspActionCallback<Boolean> callback) {
        EarbudState state = earbudOf(device);
        if (state == null || eqInfo == null) {
            fail(device, callback);
            return;
        }
        synchronized (state) {
            state.eqMode = eqInfo.getMode();
            if (eqInfo.getValue() != null) {
                state.eqGains = eqInfo.getValue().clone();
            }
        }
        succeed(device, callback, true);
        dispatch(c -> c.onEqChange(device, eqInfo));
    }

    public <T> void succeed(BluetoothDevice device, OnRcspActionCallback<T> callback, T result) {
        if (callback != null) {
            handler.post(() -> callback.onSuccess(device, result));
        }
    }

    public void fail(BluetoothDevice device, OnRcspActionCallback<?> callback) {
        if (callback != null) {
            handler.post(() -> callback.onError(device, new BaseError(ERR_DEVICE_NOT_CONNECTED, "device not connected")));
        }
    }

    /**
     * Runs one RCSP command on the stand-in earbud and answers it: setting EQ changes the earbud's
     * EQ (and reports onEqChange), reading EQ reports it, system info carries no attributes (the
     * stand-in has no hearing assist); other commands are accepted as they are.
     */
    public void sendRcspCommand(BluetoothDevice device, CommandBase command, RcspCommandCallback callback) {
        EarbudState state = earbudOf(device);
        if (state == null) {
            if (callback != null) {
                handler.post(() -> callback.onErrCode(device, new BaseError(ERR_DEVICE_NOT_CONNECTED, "device not connected")));
            }
            return;
        }
        if (command instanceof GetSysInfoCmd) {
            ((GetSysInfoCmd) command).response = new SysInfoResponse();
        } else if (command instanceof DataCmd && command.getId() == CommandBuilder.OP_SET_EQ) {
            byte[] data = ((DataCmd) command).data;
            EqInfo info;
            synchronized (state) {
                state.eqMode = data[1] & 0xff;
                state.eqGains = new byte[data.length - 2];
                System.arraycopy(data, 2, state.eqGains, 0, state.eqGains.length);
                info = new EqInfo(state.eqMode, state.eqGains.clone(), EQ_FREQS.clone());
            }
            dispatch(c -> c.onEqChange(device, info));
        } else if (command.getId() == CommandBuilder.OP_GET_EQ) {
            EqInfo info;
            synchronized (state) {
                info = new EqInfo(state.eqMode, state.eqGains.clone(), EQ_FREQS.clone());
            }
            dispatch(c -> c.onEqChange(device, info));
        }
        command.setStatus(0);
        if (callback != null) {
            handler.post(() -> callback.onCommandResponse(device, command));
        }
    }
}
