/*
 * Defers one of many typed device status updates until a callback is available. The constructor
 * stores the device, an Object payload and an event code; onHandle switches on the code, casts the
 * payload to the type that code expects and calls the matching static notify method of
 * BTRcspEventCallbackManager with the callback. The payload's type is not checked when the handler
 * is built, so pairing a code with the wrong payload only surfaces as a ClassCastException inside
 * onHandle, while a null payload passes every cast.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.alarm.AlarmListInfo;
import com.jieli.bluetooth.bean.device.double_connect.ConnectedBtInfo;
import com.jieli.bluetooth.bean.device.double_connect.DoubleConnectionState;
import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.fm.FmStatusInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingChannelsStatus;
import com.jieli.bluetooth.bean.device.light.LightControlInfo;
import com.jieli.bluetooth.bean.device.music.ID3MusicInfo;
import com.jieli.bluetooth.bean.device.music.MusicNameInfo;
import com.jieli.bluetooth.bean.device.music.MusicStatusInfo;
import com.jieli.bluetooth.bean.device.music.PlayModeInfo;
import com.jieli.bluetooth.bean.device.pc_slave.PCSlavePlayStatusInfo;
import com.jieli.bluetooth.bean.device.spdif.SPDIFAudioSourceInfo;
import com.jieli.bluetooth.bean.device.spdif.SPDIFPlayStatusInfo;
import com.jieli.bluetooth.bean.device.status.BatteryInfo;
import com.jieli.bluetooth.bean.device.status.DevStorageInfo;
import com.jieli.bluetooth.bean.device.voice.VoiceFunc;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.bean.parameter.SearchDevParam;

public final class StatusInfoHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final BluetoothDevice device;
    /**
     * Holds any of 26 payload types; which one is valid depends on eventType, from PlayModeInfo
     * for 0 to DevBroadcastMsg for the default branch.
     */
    public final Object info;

    /**
     * Unlike ListEventHandler and RawDataEventHandler, the code is the last argument here, after
     * the payload.
     */
    public StatusInfoHandler(BluetoothDevice device, Object info, int eventType) {
        this.eventType = eventType;
        this.device = device;
        this.info = info;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        // Codes 0 to 24 each map to exactly one notification and payload type, and related events
        // sit at unrelated codes, such as the two SPDIF updates at 10 and 19 or the two hearing
        // updates at 7 and 21.
        switch (this.eventType) {
            case 0:
                BTRcspEventCallbackManager.notifyPlayModeChange(this.device, (PlayModeInfo) this.info, callback);
                return;
            case 1:
                BTRcspEventCallbackManager.notifyAlarmListChange(this.device, (AlarmListInfo) this.info, callback);
                return;
            case 2:
                // Code 2 is the only case whose payload is a plain String rather than a bean.
                BTRcspEventCallbackManager.notifyFileFormatChange(this.device, (String) this.info, callback);
                return;
            case 3:
                BTRcspEventCallbackManager.notifyPCSlavePlayStatusChange(this.device, (PCSlavePlayStatusInfo) this.info, callback);
                return;
            case 4:
                BTRcspEventCallbackManager.notifyLightControlInfo(this.device, (LightControlInfo) this.info, callback);
                return;
            case 5:
                BTRcspEventCallbackManager.notifyID3MusicInfo(this.device, (ID3MusicInfo) this.info, callback);
                return;
            case 6:
                BTRcspEventCallbackManager.notifyMusicStatusChange(this.device, (MusicStatusInfo) this.info, callback);
                return;
            case 7:
                BTRcspEventCallbackManager.notifyHearingChannelsStatus(this.device, (HearingChannelsStatus) this.info, callback);
                return;
            case 8:
                // Code 8 casts to VolumeInfo; for example, a handler built with code 8 and a
                // BatteryInfo payload fails here, since BatteryInfo belongs to code 18.
                BTRcspEventCallbackManager.notifyVolumeChange(this.device, (VolumeInfo) this.info, callback);
                return;
            case 9:
                BTRcspEventCallbackManager.notifyDoubleConnectionChange(this.device, (DoubleConnectionState) this.info, callback);
                return;
            case 10:
                BTRcspEventCallbackManager.notifySPDIFAudioSourceInfoChange(this.device, (SPDIFAudioSourceInfo) this.info, callback);
                return;
            case 11:
                BTRcspEventCallbackManager.notifyFmStatusChange(this.device, (FmStatusInfo) this.info, callback);
                return;
            case 12:
                // Code 12 expects a VoiceData bean, unlike RawDataEventHandler, which delivers
                // voice bytes as a byte array.
                BTRcspEventCallbackManager.notifyVoiceData(this.device, (VoiceData) this.info, callback);
                return;
            case 13:
                BTRcspEventCallbackManager.notifyMusicNameChange(this.device, (MusicNameInfo) this.info, callback);
                return;
            case 14:
                // A SearchDevParam payload is routed with the device to the search notification;
                // for example, new StatusInfoHandler(dev, param, 14) reaches this line.
                BTRcspEventCallbackManager.notifySearchDevice(this.device, (SearchDevParam) this.info, callback);
                return;
            case 15:
                BTRcspEventCallbackManager.notifyEqPresetChange(this.device, (EqPresetInfo) this.info, callback);
                return;
            case 16:
                BTRcspEventCallbackManager.notifyVoiceFunctionChange(this.device, (VoiceFunc) this.info, callback);
                return;
            case 17:
                BTRcspEventCallbackManager.notifyConnectedBtInfo(this.device, (ConnectedBtInfo) this.info, callback);
                return;
            case 18:
                BTRcspEventCallbackManager.notifyBatteryChange(this.device, (BatteryInfo) this.info, callback);
                return;
            case 19:
                BTRcspEventCallbackManager.notifySPDIFPlayStatusChange(this.device, (SPDIFPlayStatusInfo) this.info, callback);
                return;
            case 20:
                BTRcspEventCallbackManager.notifyReverberation(this.device, (ReverberationParam) this.info, callback);
                return;
            case 21:
                BTRcspEventCallbackManager.notifyHearingAssistInfo(this.device, (HearingAssistInfo) this.info, callback);
                return;
            case 22:
                BTRcspEventCallbackManager.notifyDynamicLimiter(this.device, (DynamicLimiterParam) this.info, callback);
                return;
            case 23:
                // Code 23 takes a single VoiceMode, while ListEventHandler code 1 carries the list
                // of voice modes.
                BTRcspEventCallbackManager.notifyCurrentVoiceMode(this.device, (VoiceMode) this.info, callback);
                return;
            case 24:
                BTRcspEventCallbackManager.notifyDevStorageInfoChange(this.device, (DevStorageInfo) this.info, callback);
                return;
            default:
                // Code 25 and every other unmatched value, negatives included, are treated as a
                // device broadcast, so an unknown code with a payload that is not a
                // DevBroadcastMsg throws ClassCastException here.
                BTRcspEventCallbackManager.notifyDeviceBroadcast(this.device, (DevBroadcastMsg) this.info, callback);
                return;
        }
    }
}
