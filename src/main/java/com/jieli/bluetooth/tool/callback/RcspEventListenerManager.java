/*
 * Relays RCSP device events to IRcspEventListener instances added through
 * registerRcspEventListener. Each override turns its arguments into a deferred call and hands it
 * to postCbEvent, inherited from CbBasicHelper. Most build a callback class whose integer argument
 * tells events of the same class apart. Three build a lambda that invokes the same method on the
 * listener it is given. Each override that uses a callback class is paired with a static notify
 * method that calls one listener at once on the caller's thread; the three lambda-based overrides
 * have none. The no-argument constructor supplies a Handler on Android's main Looper to the base
 * class.
 */
package com.jieli.bluetooth.tool.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.lifecycle.d_2;

import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.alarm.AlarmBean;
import com.jieli.bluetooth.bean.device.alarm.AlarmListInfo;
import com.jieli.bluetooth.bean.device.alarm.DefaultAlarmBell;
import com.jieli.bluetooth.bean.device.double_connect.ConnectedBtInfo;
import com.jieli.bluetooth.bean.device.double_connect.DoubleConnectionState;
import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.fm.ChannelInfo;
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
import com.jieli.bluetooth.impl.callback.DeviceAlarmCallback;
import com.jieli.bluetooth.impl.callback.DeviceBooleanCallback;
import com.jieli.bluetooth.impl.callback.DeviceDescriptorCallback;
import com.jieli.bluetooth.impl.callback.DeviceEqCallback;
import com.jieli.bluetooth.impl.callback.DeviceListCallback;
import com.jieli.bluetooth.impl.callback.DeviceIntEvent;
import com.jieli.bluetooth.impl.callback.DeviceRcspStatusCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspEventListener;

import java.util.List;

/**
 * RCSP事件的监听器管理类
 */
public class RcspEventListenerManager extends CbBasicHelper<IRcspEventListener> implements IRcspEventListener{
    /**
     * Safe to call from any thread that lacks a Looper, because the Handler is built on the main
     * Looper passed explicitly rather than on the current thread's.
     */
    public RcspEventListenerManager(){
        this(new Handler(Looper.getMainLooper()));
    }

    /**
     * Lets a caller choose which Looper's Handler goes to CbBasicHelper instead of the main one.
     */
    public RcspEventListenerManager(Handler handler) {
        super(handler);
    }

    /**
     * Takes an OnRcspEventListener rather than an IRcspEventListener and passes it to addCallback.
     * Pair each call with unregisterRcspEventListener given the same listener object.
     */
    public void registerRcspEventListener(OnRcspEventListener listener){
        addCallback(listener);
    }

    public void unregisterRcspEventListener(OnRcspEventListener listener){
        removeCallback(listener);
    }

    /**
     * d_2 takes the device, then an integer, then the payload, whereas DeviceIntEvent puts the
     * value before its integer. Across this class and the TWS helper, each value from 4 to 27 is
     * used with d_2 exactly once; 18 is this event's.
     */
    @Override
    public void onVolumeChange(BluetoothDevice device, VolumeInfo volumeInfo) {
        postCbEvent(new d_2(device, 18, volumeInfo));
    }

    public static void notifyVolumeChange(BluetoothDevice device, VolumeInfo volumeInfo,
                                          IRcspEventListener eventListener) {
        // Like every static notify here, this runs the listener synchronously and bypasses the
        // Handler. A null eventListener throws NullPointerException.
        eventListener.onVolumeChange(device, volumeInfo);
    }

    /**
     * Uses DeviceIntEvent with 22. onPeripheralsModeChange uses 23 and onPhoneCallStatusChange 24,
     * continuing the 17 to 21 run of the Bluetooth manager helper.
     */
    @Override
    public void onDeviceModeChange(BluetoothDevice device, int mode) {
        postCbEvent(new DeviceIntEvent(device, mode, 22));
    }

    public static void notifyDeviceModeChange(BluetoothDevice device, int mode,
                                              IRcspEventListener eventListener) {
        eventListener.onDeviceModeChange(device, mode);
    }

    /**
     * Builds a lambda instead of a callback class. It captures device, status and addr and calls
     * the same method on whichever listener postCbEvent passes it; there is no static notify
     * method for this event.
     */
    @Override
    public void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean status, String addr) {
        postCbEvent(listener -> listener.onPeripheralsConnectStatusChange(device, status, addr));
    }

    @Override
    public void onPhoneCallStatusChange(BluetoothDevice device, int status) {
        postCbEvent(new DeviceIntEvent(device, status, 24));
    }

    public static void notifyPhoneCallStatusChange(BluetoothDevice device, int status,
                                                   IRcspEventListener eventListener) {
        // The status value is forwarded without any range check.
        eventListener.onPhoneCallStatusChange(device, status);
    }

    @Override
    public void onBatteryChange(BluetoothDevice device, BatteryInfo batteryInfo) {
        // Passes 6 with the BatteryInfo. Storage uses 5 and light control 7 with the same d_2
        // shape, so the integer must stay distinct per payload event.
        postCbEvent(new d_2(device, 6, batteryInfo));
    }

    public static void notifyBatteryChange(BluetoothDevice device, BatteryInfo batteryInfo,
                                           IRcspEventListener eventListener) {
        eventListener.onBatteryChange(device, batteryInfo);
    }

    @Override
    public void onMusicNameChange(BluetoothDevice device, MusicNameInfo musicNameInfo) {
        postCbEvent(new d_2(device, 20, musicNameInfo));
    }

    public static void notifyMusicNameChange(BluetoothDevice device, MusicNameInfo musicNameInfo,
                                             IRcspEventListener eventListener) {
        eventListener.onMusicNameChange(device, musicNameInfo);
    }

    @Override
    public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo musicStatusInfo) {
        postCbEvent(new d_2(device, 12, musicStatusInfo));
    }

    public static void notifyMusicStatusChange(BluetoothDevice device, MusicStatusInfo musicStatusInfo,
                                               IRcspEventListener eventListener) {
        eventListener.onMusicStatusChange(device, musicStatusInfo);
    }

    @Override
    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo playModeInfo) {
        // Play mode takes 8. The music events nearby use 12 for status, 20 for name and 10 for ID3
        // info.
        postCbEvent(new d_2(device, 8, playModeInfo));
    }

    public static void notifyPlayModeChange(BluetoothDevice device, PlayModeInfo playModeInfo,
                                            IRcspEventListener eventListener) {
        eventListener.onPlayModeChange(device, playModeInfo);
    }

    @Override
    public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo devStorageInfo) {
        postCbEvent(new d_2(device, 5, devStorageInfo));
    }

    public static void notifyDevStorageInfoChange(BluetoothDevice device, DevStorageInfo devStorageInfo,
                                                  IRcspEventListener eventListener) {
        eventListener.onDevStorageInfoChange(device, devStorageInfo);
    }

    @Override
    public void onLightControlInfo(BluetoothDevice device, LightControlInfo lightControlInfo) {
        postCbEvent(new d_2(device, 7, lightControlInfo));
    }

    public static void notifyLightControlInfo(BluetoothDevice device, LightControlInfo lightControlInfo,
                                              IRcspEventListener eventListener) {
        eventListener.onLightControlInfo(device, lightControlInfo);
    }

    @Override
    public void onExpandFunction(BluetoothDevice device, int cmd, byte[] data) {
        // DeviceDescriptorCallback takes device, cmd, data and then 2. TwsEventListenerHelper
        // builds the same type with an ADVInfoResponse in the data slot and 3, so that slot
        // accepts more than a byte array.
        postCbEvent(new DeviceDescriptorCallback(device, cmd, data, 2));
    }

    public static void notifyExpandFunction(BluetoothDevice device, int cmd, byte[] data,
                                            IRcspEventListener eventListener) {
        eventListener.onExpandFunction(device, cmd, data);
    }

    @Override
    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode mode) {
        // A single VoiceMode goes through d_2 with 13, while the full list in onVoiceModeList uses
        // DeviceListCallback.
        postCbEvent(new d_2(device, 13, mode));
    }

    public static void notifyCurrentVoiceMode(BluetoothDevice device, VoiceMode mode,
                                              IRcspEventListener eventListener) {
        eventListener.onCurrentVoiceMode(device, mode);
    }

    @Override
    public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> modeList) {
        // DeviceListCallback puts the integer before the list. This class uses 0 for FM channels,
        // 1 for default alarm bells and 2 for voice modes.
        postCbEvent(new DeviceListCallback(device, 2, modeList));
    }

    public static void notifyVoiceModeList(BluetoothDevice device, List<VoiceMode> modeList,
                                           IRcspEventListener eventListener) {
        eventListener.onVoiceModeList(device, modeList);
    }

    @Override
    public void onAuxStatusChange(BluetoothDevice device, boolean status) {
        // DeviceBooleanCallback with 0 here; the TWS helper uses 1 for its connection flag.
        postCbEvent(new DeviceBooleanCallback(device, 0, status));
    }

    public static void notifyAuxStatusChange(BluetoothDevice device, boolean status,
                                             IRcspEventListener eventListener) {
        eventListener.onAuxStatusChange(device, status);
    }

    @Override
    public void onEqChange(BluetoothDevice device, EqInfo eqInfo) {
        // onEqChange and onSoundCardEqChange both post DeviceEqCallback with an EqInfo. The 1 here
        // and the 0 there are the only difference between them.
        postCbEvent(new DeviceEqCallback(device, eqInfo, 1));
    }

    public static void notifyEqChange(BluetoothDevice device, EqInfo eqInfo,
                                      IRcspEventListener eventListener) {
        eventListener.onEqChange(device, eqInfo);
    }

    @Override
    public void onHearingAssistInfo(BluetoothDevice device, HearingAssistInfo hearingAssistInfo) {
        // The two hearing payloads use d_2 with 11 here and 21 for the channel status below.
        postCbEvent(new d_2(device, 11, hearingAssistInfo));
    }

    public static void notifyHearingAssistInfo(BluetoothDevice device, HearingAssistInfo hearingAssistInfo,
                                               IRcspEventListener eventListener) {
        eventListener.onHearingAssistInfo(device, hearingAssistInfo);
    }

    @Override
    public void onHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus hearingChannelsStatus) {
        postCbEvent(new d_2(device, 21, hearingChannelsStatus));
    }

    public static void notifyHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus hearingChannelsStatus,
                                              IRcspEventListener eventListener) {
        eventListener.onHearingChannelsStatus(device, hearingChannelsStatus);
    }

    @Override
    public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo id3MusicInfo) {
        postCbEvent(new d_2(device, 10, id3MusicInfo));
    }

    public static void notifyID3MusicInfo(BluetoothDevice device, ID3MusicInfo id3MusicInfo,
                                          IRcspEventListener eventListener) {
        eventListener.onID3MusicInfo(device, id3MusicInfo);
    }

    @Override
    public void onReverberation(BluetoothDevice device, ReverberationParam param) {
        // Reverberation uses 9 and the dynamic limiter 14; both are separate payload types sharing
        // the d_2 shape.
        postCbEvent(new d_2(device, 9, param));
    }

    public static void notifyReverberation(BluetoothDevice device, ReverberationParam param,
                                           IRcspEventListener eventListener) {
        eventListener.onReverberation(device, param);
    }

    @Override
    public void onDynamicLimiter(BluetoothDevice device, DynamicLimiterParam dynamicLimiterParam) {
        postCbEvent(new d_2(device, 14, dynamicLimiterParam));
    }

    public static void notifyDynamicLimiter(BluetoothDevice device, DynamicLimiterParam dynamicLimiterParam,
                                            IRcspEventListener eventListener) {
        eventListener.onDynamicLimiter(device, dynamicLimiterParam);
    }

    @Override
    public void onFrequencyTx(BluetoothDevice device, float frequency) {
        // Lambda-based, with no static notify counterpart. The float is captured by value, so
        // listeners receive exactly the frequency passed here.
        postCbEvent(listener -> listener.onFrequencyTx(device, frequency));
    }

    @Override
    public void onHighAndBassChange(BluetoothDevice device, int high, int bass) {
        // DeviceRcspStatusCallback takes high, then bass, then 2. Swapping the two ints would
        // silently swap the values every listener receives.
        postCbEvent(new DeviceRcspStatusCallback(device, high, bass, 2));
    }

    public static void notifyHighAndBassChange(BluetoothDevice device, int high, int bass,
                                               IRcspEventListener eventListener) {
        eventListener.onHighAndBassChange(device, high, bass);
    }

    @Override
    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo eqPreInfo) {
        postCbEvent(new d_2(device, 16, eqPreInfo));
    }

    public static void notifyEqPresetChange(BluetoothDevice device, EqPresetInfo eqPreInfo,
                                            IRcspEventListener eventListener) {
        eventListener.onEqPresetChange(device, eqPreInfo);
    }

    @Override
    public void onFileFormatChange(BluetoothDevice device, String format) {
        // The format String is treated like any other d_2 payload, with 17. A null format is
        // passed on unchecked.
        postCbEvent(new d_2(device, 17, format));
    }

    public static void notifyFileFormatChange(BluetoothDevice device, String format,
                                              IRcspEventListener eventListener) {
        eventListener.onFileFormatChange(device, format);
    }

    @Override
    public void onSoundCardStatusChange(BluetoothDevice device, long type, byte[] buffer) {
        // The lambda captures the buffer reference, not its contents. If the caller reuses the
        // array before the lambda runs, listeners see the altered bytes.
        postCbEvent(listener -> listener.onSoundCardStatusChange(device, type, buffer));
    }

    @Override
    public void onSoundCardEqChange(BluetoothDevice device, EqInfo eqInfo) {
        postCbEvent(new DeviceEqCallback(device, eqInfo, 0));
    }

    public static void notifySoundCardEqChange(BluetoothDevice device, EqInfo eqInfo,
                                               IRcspEventListener eventListener) {
        eventListener.onSoundCardEqChange(device, eqInfo);
    }

    @Override
    public void onFmStatusChange(BluetoothDevice device, FmStatusInfo fmStatusInfo) {
        // FM status is a single object with d_2 and 24, while the channel list below goes through
        // DeviceListCallback with 0.
        postCbEvent(new d_2(device, 24, fmStatusInfo));
    }

    public static void notifyFmStatusChange(BluetoothDevice device, FmStatusInfo fmStatusInfo,
                                            IRcspEventListener eventListener) {
        eventListener.onFmStatusChange(device, fmStatusInfo);
    }

    @Override
    public void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channelInfoList) {
        postCbEvent(new DeviceListCallback(device, 0, channelInfoList));
    }

    public static void notifyFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channelInfoList,
                                              IRcspEventListener eventListener) {
        eventListener.onFmChannelsChange(device, channelInfoList);
    }

    @Override
    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmListInfo) {
        // The whole AlarmListInfo uses d_2 with 25, while default bells arrive as a List through
        // DeviceListCallback with 1.
        postCbEvent(new d_2(device, 25, alarmListInfo));
    }

    public static void notifyAlarmListChange(BluetoothDevice device, AlarmListInfo alarmListInfo,
                                             IRcspEventListener eventListener) {
        eventListener.onAlarmListChange(device, alarmListInfo);
    }

    @Override
    public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> defaultAlarmBellList) {
        postCbEvent(new DeviceListCallback(device, 1, defaultAlarmBellList));
    }

    public static void notifyAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> defaultAlarmBellList,
                                                        IRcspEventListener eventListener) {
        eventListener.onAlarmDefaultBellListChange(device, defaultAlarmBellList);
    }

    @Override
    public void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean) {
        // DeviceAlarmCallback with 0 here and 1 in onAlarmStop. Both carry an AlarmBean, so the
        // integer is the only difference.
        postCbEvent(new DeviceAlarmCallback(device, alarmBean, 0));
    }

    public static void notifyAlarmNotify(BluetoothDevice device, AlarmBean alarmBean,
                                             IRcspEventListener eventListener) {
        eventListener.onAlarmNotify(device, alarmBean);
    }

    @Override
    public void onAlarmStop(BluetoothDevice device, AlarmBean alarmBean) {
        postCbEvent(new DeviceAlarmCallback(device, alarmBean, 1));
    }

    public static void notifyAlarmStop(BluetoothDevice device, AlarmBean alarmBean,
                                         IRcspEventListener eventListener) {
        eventListener.onAlarmStop(device, alarmBean);
    }

    @Override
    public void onVoiceFunctionChange(BluetoothDevice device, VoiceFunc voiceFunc) {
        postCbEvent(new d_2(device, 15, voiceFunc));
    }

    public static void notifyVoiceFunctionChange(BluetoothDevice device, VoiceFunc voiceFunc,
                                                 IRcspEventListener eventListener) {
        eventListener.onVoiceFunctionChange(device, voiceFunc);
    }

    @Override
    public void onDoubleConnectionChange(BluetoothDevice device, DoubleConnectionState state) {
        // Double-connection state takes 26, the highest d_2 value in this class. The
        // connected-device info below takes 4, the lowest.
        postCbEvent(new d_2(device, 26, state));
    }

    public static void notifyDoubleConnectionChange(BluetoothDevice device, DoubleConnectionState state,
                                                    IRcspEventListener eventListener) {
        eventListener.onDoubleConnectionChange(device, state);
    }

    @Override
    public void onConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo info) {
        postCbEvent(new d_2(device, 4, info));
    }

    public static void notifyConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo info,
                                             IRcspEventListener eventListener) {
        eventListener.onConnectedBtInfo(device, info);
    }

    @Override
    public void onSPDIFPlayStatusChange(BluetoothDevice device, SPDIFPlayStatusInfo info) {
        // The SPDIF payloads use 19 for play status and 23 for audio source info, with 22 for the
        // PC-slave status in between.
        postCbEvent(new d_2(device, 19, info));
    }

    public static void notifySPDIFPlayStatusChange(BluetoothDevice device, SPDIFPlayStatusInfo info,
                                                   IRcspEventListener eventListener) {
        eventListener.onSPDIFPlayStatusChange(device, info);
    }

    @Override
    public void onSPDIFAudioSourceInfoChange(BluetoothDevice device, SPDIFAudioSourceInfo info) {
        postCbEvent(new d_2(device, 23, info));
    }

    public static void notifySPDIFAudioSourceInfoChange(BluetoothDevice device, SPDIFAudioSourceInfo info,
                                                   IRcspEventListener eventListener) {
        eventListener.onSPDIFAudioSourceInfoChange(device, info);
    }

    @Override
    public void onPCSlavePlayStatusChange(BluetoothDevice device, PCSlavePlayStatusInfo info) {
        postCbEvent(new d_2(device, 22, info));
    }

    public static void notifyPCSlavePlayStatusChange(BluetoothDevice device, PCSlavePlayStatusInfo info,
                                                        IRcspEventListener eventListener) {
        eventListener.onPCSlavePlayStatusChange(device, info);
    }

    @Override
    public void onPeripheralsModeChange(BluetoothDevice device, int mode) {
        // Int-valued like onDeviceModeChange but with 23. It is a separate listener call from the
        // lambda-posted onPeripheralsConnectStatusChange.
        postCbEvent(new DeviceIntEvent(device, mode, 23));
    }

    public static void notifyPeripheralsModeChange(BluetoothDevice device, int mode,
                                                   IRcspEventListener eventListener) {
        // Bypasses the Handler like the other notify methods, so a caller off the main thread
        // reaches the listener on its own thread.
        eventListener.onPeripheralsModeChange(device, mode);
    }
}
