/*
 * Specializes the base comm manager for one earbud: the constructor registers which payload
 * handler parses each setting command's response, maps each setting command to the info type its
 * payload mirrors, and subscribes three LiveData holders to power, firmware-version and EQ data.
 * Every outgoing request is wrapped in ForwardingRequestCallback, and notifyKeyMap pushes a key
 * map to the key-settings info callbacks on the main thread as if the device had reported it.
 */
package com.galvozo.devicemanager;

import androidx.lifecycle.MutableLiveData;

import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.payloadhandler.BooleanPayloadHandler;
import com.galvozo.devicemanager.cmd.payloadhandler.EqPayloadHandler;
import com.galvozo.devicemanager.cmd.payloadhandler.IntPayloadHandler;
import com.galvozo.devicemanager.cmd.payloadhandler.PowerPayloadHandler;
import com.galvozo.devicemanager.cmd.payloadhandler.TlvResponsePayloadHandler;
import com.galvozo.devicemanager.cmd.request.AncModeRequest;
import com.galvozo.devicemanager.cmd.request.BluetoothNameRequest;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.galvozo.devicemanager.cmd.request.EqRequest;
import com.galvozo.devicemanager.cmd.request.KeyRequest;
import com.galvozo.devicemanager.cmd.request.MusicControlRequest;
import com.galvozo.devicemanager.cmd.request.WorkModeRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comm manager of one earbud: knows the setting commands and their response formats, keeps
 * power, firmware version and EQ in LiveData, and with keyMapEnabled mirrors every applied setting
 * back as device info, so listeners see the new value without asking the device again.
 */
public class DefaultDeviceCommManager extends DeviceCommManager {
    /**
     * Raw LiveData holders handed to the forwarders registered in the constructor; the getters
     * return these same instances.
     */
    public final MutableLiveData devicePower = new MutableLiveData();
    public final MutableLiveData deviceFirmwareVersion = new MutableLiveData();
    public final MutableLiveData deviceEqSetting = new MutableLiveData();
    public boolean keyMapEnabled = true;
    /** Setting command → the info type its payload stands for. */
    public final HashMap<Byte, Byte> commandToInfoType = new HashMap<>();

    public DefaultDeviceCommManager() {
        // Key and music-control responses carry one status per item and parse to a type-to-applied
        // map; the other setting commands parse to a single applied Boolean.
        registerResponseCallable(BluetoothNameRequest.COMMAND, BooleanPayloadHandler.class);
        registerResponseCallable(EqRequest.COMMAND, BooleanPayloadHandler.class);
        registerResponseCallable(KeyRequest.COMMAND, TlvResponsePayloadHandler.class);
        registerResponseCallable(AncModeRequest.COMMAND, BooleanPayloadHandler.class);
        registerResponseCallable(WorkModeRequest.COMMAND, BooleanPayloadHandler.class);
        registerResponseCallable(MusicControlRequest.COMMAND, TlvResponsePayloadHandler.class);

        commandToInfoType.put(BluetoothNameRequest.COMMAND, DeviceInfoRequest.INFO_NAME);
        commandToInfoType.put(EqRequest.COMMAND, DeviceInfoRequest.INFO_EQ_SETTINGS);
        commandToInfoType.put(KeyRequest.COMMAND, DeviceInfoRequest.INFO_KEY_SETTINGS);
        commandToInfoType.put(AncModeRequest.COMMAND, DeviceInfoRequest.INFO_ANC_MODE);
        commandToInfoType.put(WorkModeRequest.COMMAND, DeviceInfoRequest.INFO_WORK_MODE);
        commandToInfoType.put(MusicControlRequest.COMMAND, DeviceInfoRequest.INFO_VOLUME);

        // Power is registered both as queried info and as a pushed notification, so devicePower
        // can change either way; firmware version is registered only as queried info.
        registerDeviceInfoCallback(DeviceInfoRequest.INFO_POWER, PowerPayloadHandler.class, new LiveDataInfoForwarder(devicePower, 4));
        registerNotificationCallback(DeviceInfoRequest.INFO_POWER, PowerPayloadHandler.class, new LiveDataNotificationForwarder(devicePower, 0));
        registerDeviceInfoCallback(DeviceInfoRequest.INFO_FIRMWARE_VERSION, IntPayloadHandler.class, new LiveDataInfoForwarder(deviceFirmwareVersion, 0));
        registerDeviceInfoCallback(DeviceInfoRequest.INFO_EQ_SETTINGS, EqPayloadHandler.class, new LiveDataInfoForwarder(deviceEqSetting, 3));
        registerNotificationCallback(DeviceInfoRequest.INFO_EQ_SETTINGS, EqPayloadHandler.class, new LiveDataNotificationForwarder(deviceEqSetting, 3));
    }

    public MutableLiveData getDevicePower() {
        return devicePower;
    }

    public MutableLiveData getDeviceFirmwareVersion() {
        return deviceFirmwareVersion;
    }

    public MutableLiveData getDeviceEqSetting() {
        return deviceEqSetting;
    }

    /** Every request goes through ForwardingRequestCallback, which mirrors applied settings. */
    @Override
    public void sendRequest(Request request, RequestCallback callback) {
        // The base class's one-argument sendRequest calls this two-argument method, so those
        // requests are wrapped too, with a null callback inside the wrapper.
        super.sendRequest(request, new ForwardingRequestCallback(this, callback));
    }

    /** A changed key map (gesture → function) goes to every key-settings info callback. */
    public void notifyKeyMap(Map<Integer, Integer> keyMap) {
        List<CallbackEntry> entries;
        // Copies the list under the lock so callbacks are posted without holding it and a
        // concurrent register or unregister cannot disturb the loop.
        synchronized (this) {
            List<CallbackEntry> registered = deviceInfoCallbacks.get(DeviceInfoRequest.INFO_KEY_SETTINGS);
            entries = registered == null ? null : new ArrayList<>(registered);
        }
        if (entries == null) {
            return;
        }
        for (CallbackEntry entry : entries) {
            // Posts with code 3, the code processDeviceInfo uses for info, but hands the map
            // itself to the callback without running the entry's handler class.
            mainHandler.post(new ReceivedDataDispatchTask(entry.callback, 3, keyMap));
        }
    }
}
