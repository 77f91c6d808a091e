/*
 * Receives RCSP device events through the overridden callback methods and relays each one to the
 * listeners registered in a shared list. Each override packs its arguments into a small
 * EventHandler object whose integer id picks the callback method to call. dispatch runs that
 * object at once when already on the main thread, or posts it to a main-looper Handler from any
 * other thread, so listeners reached this way are called on the main thread. CallbackRunnable
 * copies the listener list when it runs and calls the handler once per listener. The static notify
 * methods at the end call one given listener directly, on the caller's thread, without the list or
 * the thread hop.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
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
import com.jieli.bluetooth.bean.parameter.SearchDevParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * RCSP事件回调管理类
 *
 */
public class BTRcspEventCallbackManager extends BTRcspEventCallback {
    // Event ids, numbered separately for each handler type

    // DeviceEventHandler
    private static final int e_Discovery = 0;
    /**
     * An id only has meaning inside the switch of the handler class it is paired with. The value 1
     * here means VAD end, but 1 given to IntEventHandler means bond status. An id handed to the
     * wrong handler class matches another case or no case, and an unmatched id calls nothing.
     */
    private static final int e_Device_Vad_End = 1;
    private static final int e_MandatoryUpgrade = 2;
    private static final int e_Switch_Connected_Device = 3;
    /**
     * Also carried by DeviceEventHandler, but its Object param holds a BaseError for this id only.
     * Every other id of that class carries a BluetoothDevice there.
     */
    private static final int e_Error = 4;

    // IntEventHandler
    private static final int e_Peripherals_Mode_Change = 0;
    private static final int e_Bond_Status = 1;
    private static final int e_A2dp_Status = 2;
    private static final int e_Device_Mode_Change = 3;
    private static final int e_Phone_Call_Status_Change = 4;
    private static final int e_Spp_Status = 5;
    private static final int e_Device_Request_Op = 6;
    private static final int e_Hfp_Status = 7;
    /**
     * Used by onConnection. The int the handler carries is the connection status; for the other
     * ids of this group it is a mode, call status, profile status or request op.
     */
    private static final int e_Connection = 8;

    // FlagPairEventHandler
    private static final int e_Discovery_Status = 0;
    /**
     * FlagPairEventHandler carries no device. For this id its two booleans are the adapter's
     * enabled and connected flags; for e_Discovery_Status the second flag is the scanning state.
     */
    private static final int e_Adapter_Status = 1;

    // ListEventHandler
    private static final int e_Fm_Channels_Change = 0;
    private static final int e_VoiceMode_List = 1;
    /**
     * ListEventHandler stores its list untyped, and the id alone decides which element type the
     * list is cast back to when it is delivered.
     */
    private static final int e_AlarmDefaultBell_List_Change = 2;

    // AlarmEventHandler
    private static final int e_Alarm_Stop = 0;
    private static final int e_Alarm_Notify = 1;

    // BooleanEventHandler
    private static final int e_AUX_Status_Change = 0;
    private static final int e_Tws_Status_Change = 1;

    // CommandEventHandler
    private static final int e_Device_Command = 0;
    private static final int e_Device_Response = 1;

    // AdvEventHandler
    private static final int e_Device_Settings_Info = 0;
    private static final int e_Expand_Function = 1;

    // BleScanEventHandler
    private static final int e_Discovery_BleScanMessage = 0;
    private static final int e_ShowDialog = 1;

    // EqInfoEventHandler
    private static final int e_Eq_Change = 0;
    private static final int e_SoundCardEq_Change = 1;

    // RawDataEventHandler
    private static final int e_Device_Data = 0;
    /**
     * Two overloads of onDeviceVoiceData are kept apart by handler class. The byte-array form
     * travels as RawDataEventHandler id 1, and the VoiceData form travels as StatusInfoHandler id
     * e_Device_VoiceData (12).
     */
    private static final int e_Device_VoiceData_Bytes = 1;

    // StatusInfoHandler
    private static final int e_PlayMode_Change = 0;
    private static final int e_Alarm_List_Change = 1;
    /**
     * The only StatusInfoHandler id whose payload is a plain String rather than a bean object.
     */
    private static final int e_File_Format_Change = 2;
    private static final int e_PcAudioStatus_Change = 3;
    private static final int e_Light_Control_Info = 4;
    private static final int e_ID3_Music_Info = 5;
    private static final int e_Music_Status_Change = 6;
    private static final int e_Hearing_Channels_Status = 7;
    private static final int e_Volume_Change = 8;
    private static final int e_Double_Connection_Change = 9;
    private static final int e_SpdifSource_Info_Change = 10;
    private static final int e_FM_Status_Change = 11;
    private static final int e_Device_VoiceData = 12;
    private static final int e_Music_Name_Change = 13;
    private static final int e_Search_Device = 14;
    private static final int e_Eq_Preset_Change = 15;
    private static final int e_Voice_Function = 16;
    private static final int e_Connected_Bt_Info = 17;
    private static final int e_Battery_Change = 18;
    private static final int e_SpdifStatus_Change = 19;
    private static final int e_Reverberation = 20;
    private static final int e_Hearing_Assist_Info = 21;
    private static final int e_Dynamic_Limiter = 22;
    private static final int e_Current_Voice_Mode = 23;
    private static final int e_Dev_Storage_Info_Change = 24;
    /**
     * StatusInfoHandler ids run from 0 to 25 without gaps. For each id, the object stored with it
     * must be the type that the handler's switch casts to for that id.
     */
    private static final int e_Device_Broadcast = 25;

    /**
     * Listeners in registration order, which is also the order they are notified in. It is public
     * and mutable, and add, remove and the copy taken in CallbackRunnable all work on it without
     * any lock. Posted runnables hold this same list, not a copy of it.
     */
    public final List<BTRcspEventCallback> callbacks = new ArrayList<>();
    /**
     * Bound to the main looper. dispatch uses it to move events raised on other threads onto the
     * main thread, and release clears what it still has queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One event, ready to be applied to a listener. Implementations hold the event's arguments and
     * call the matching callback method on whatever listener they are given, once per call.
     */
    public interface EventHandler {
        void onHandle(BTRcspEventCallback callback);
    }

    /**
     * No setup is needed beyond the field initializers. The listener list starts empty, and the
     * Handler is created on whatever thread constructs the manager, since it is bound to the main
     * looper explicitly.
     */
    public BTRcspEventCallbackManager() {
    }

    /**
     * 注册事件回调
     *
     * @param callback 回调监听
     * @return 是否注册成功
     */
    public boolean addBTRcspEventCallback(BTRcspEventCallback callback) {

        // A null listener is refused and reported as not registered.
        if (null == callback)
            return false;

        // Duplicates are detected with contains, which uses equals. Registering the same listener
        // twice returns true both times, but the list keeps one entry, so that listener still gets
        // each event once.
        boolean isRegistered = false;

        // On an empty list contains would be false anyway, so this check only skips the search;
        // the result is the same.
        if (!callbacks.isEmpty())
            isRegistered = callbacks.contains(callback);
        if (!isRegistered) {
            isRegistered = callbacks.add(callback);
        }

        // ArrayList.add always returns true, so the result is false only for a null argument. A
        // listener that was already present also yields true.
        return isRegistered;
    }

    /**
     * 取消事件回调
     *
     * @param callback 回调监听
     */
    public void removeBTRcspEventCallback(BTRcspEventCallback callback) {

        // Null or an empty list means nothing to remove, so the call returns quietly.
        if (null == callback || callbacks.isEmpty()) return;

        // Removes the first equal entry, if there is one. Because add refuses duplicates, at most
        // one entry exists. Removing an unknown listener has no effect.
        callbacks.remove(callback);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Drops every listener. Any runnable that still runs later would find the shared list
        // empty and return at its guard.
        callbacks.clear();
        // A null token removes all pending runnables and messages of this Handler, so events
        // posted from background threads that have not run yet are discarded. A runnable already
        // running goes on over the copy it has taken.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Entry point for every override above. A null handler is ignored. final keeps subclasses from
     * changing how events reach listeners.
     */
    public final void dispatch(EventHandler handler) {
        if (handler == null) return;

        // The runnable receives the live list, so the listeners that get an event are the ones
        // registered when it runs, not when it was posted. Example: an event posted from a worker
        // thread, followed by a registration on the main thread before the post runs, also reaches
        // the newly added listener.
        Runnable option = new CallbackRunnable(callbacks, handler);
        // Thread ids are compared to decide whether the caller is the main thread. On the main
        // thread the listeners have all run before dispatch returns. From any other thread
        // dispatch returns at once and the event waits in the main queue. An event dispatched on
        // the main thread therefore runs ahead of earlier events that are still queued.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            option.run();
        } else {
            // this.handler is needed because the parameter named handler hides the field inside
            // this method.
            this.handler.post(option);
        }
    }

    /**
     * Applies one EventHandler to each listener of a list. It takes its list at run time, and it
     * is public and static, so it can be used with any list.
     */
    public static class CallbackRunnable implements Runnable {
        public final List<BTRcspEventCallback> callbacks;
        public final EventHandler handler;

        public CallbackRunnable(List<BTRcspEventCallback> callbacks, EventHandler handler) {
            this.callbacks = callbacks;
            this.handler = handler;
        }

        @Override
        public void run() {
            // A missing handler or list, or an empty list, means there is no one to notify.
            if (handler == null || callbacks == null || callbacks.isEmpty()) return;
            // Copying first lets a listener add or remove listeners from inside its callback
            // without disturbing this loop, which on a plain ArrayList iterator would throw
            // ConcurrentModificationException. A listener removed during the loop still gets this
            // event because it is in the copy.
            List<BTRcspEventCallback> list = new ArrayList<>(callbacks);
            for (BTRcspEventCallback callback : list) {
                // There is no try/catch, so an exception thrown by one listener leaves this loop,
                // and listeners later in the copy do not receive that event.
                handler.onHandle(callback);
            }
        }
    }

    /**
     * Adapter state has no device, so it goes through FlagPairEventHandler, whose constructor
     * takes the id first and then the two flags in the same order they arrive.
     */
    @Override
    public void onAdapterStatus(boolean bEnabled, boolean bConnected) {
        dispatch(new FlagPairEventHandler(e_Adapter_Status,bEnabled, bConnected));
    }

    @Override
    public void onDiscoveryStatus(boolean bEnabled, boolean bScanning) {
        dispatch(new FlagPairEventHandler(e_Discovery_Status,bEnabled, bScanning));
    }

    /**
     * IntEventHandler takes (device, value, id). Its argument order differs from
     * BooleanEventHandler's (device, id, value), so the id position must be checked when a call is
     * added.
     */
    @Override
    public void onConnection(BluetoothDevice device, int status) {
        dispatch(new IntEventHandler(device, status, e_Connection));
    }

    /**
     * DeviceEventHandler takes the id first and the device as its untyped param. Its own device
     * field stays null.
     */
    @Override
    public void onSwitchConnectedDevice(BluetoothDevice device) {
        dispatch(new DeviceEventHandler(e_Switch_Connected_Device,device));
    }

    @Override
    public void onDeviceModeChange(BluetoothDevice device, int mode) {
        dispatch(new IntEventHandler(device, mode, e_Device_Mode_Change));
    }

    @Override
    public void onPeripheralsModeChange(BluetoothDevice device, int mode) {
        dispatch(new IntEventHandler(device, mode, e_Peripherals_Mode_Change));
    }

    /**
     * Events without a dedicated handler class are sent as lambdas that capture their arguments.
     * They travel the same path through dispatch and CallbackRunnable as the handler objects.
     */
    @Override
    public void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean isPhone, String address) {
        dispatch(callback ->
                callback.onPeripheralsConnectStatusChange(device, isPhone, address));
    }

    @Override
    public void onDiscovery(BluetoothDevice device) {
        dispatch(new DeviceEventHandler(e_Discovery,device));
    }

    /**
     * This overload carries a BleScanMessage and so uses BleScanEventHandler. The one-argument
     * onDiscovery uses DeviceEventHandler. Each handler calls the listener overload that matches
     * its own fields.
     */
    @Override
    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
        dispatch(new BleScanEventHandler(device,bleScanMessage,e_Discovery_BleScanMessage));
    }

    /**
     * Shares BleScanEventHandler with the discovery overload above; the id alone decides whether
     * listeners get onShowDialog or onDiscovery.
     */
    @Override
    public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
        dispatch(new BleScanEventHandler(device,bleScanMessage,e_ShowDialog));
    }

    @Override
    public void onPhoneCallStatusChange(BluetoothDevice device, int callStatus) {
        dispatch(new IntEventHandler(device, callStatus, e_Phone_Call_Status_Change));
    }

    @Override
    public void onA2dpStatus(BluetoothDevice device, int a2dpStatus) {
        dispatch(new IntEventHandler(device, a2dpStatus, e_A2dp_Status));
    }

    @Override
    public void onHfpStatus(BluetoothDevice device, int status) {
        dispatch(new IntEventHandler(device, status, e_Hfp_Status));
    }

    @Override
    public void onSppStatus(BluetoothDevice device, int sppStatus) {
        dispatch(new IntEventHandler(device, sppStatus, e_Spp_Status));
    }

    @Override
    public void onBondStatus(BluetoothDevice device, int bondStatus) {
        dispatch(new IntEventHandler(device, bondStatus, e_Bond_Status));
    }

    @Override
    public void onMandatoryUpgrade(BluetoothDevice device) {
        dispatch(new DeviceEventHandler(e_MandatoryUpgrade,device));
    }

    /**
     * The float is captured by the lambda when the event is raised, so a posted event delivers the
     * value from the moment of the call.
     */
    @Override
    public void onFrequencyTx(BluetoothDevice device, float frequency) {
        dispatch(callback ->
                callback.onFrequencyTx(device, frequency));
    }

    /**
     * Commands and responses share CommandEventHandler. The same CommandBase object goes to every
     * listener, so a change one listener makes to it is seen by the listeners after it.
     */
    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
        dispatch(new CommandEventHandler(device,command,e_Device_Command));
    }

    @Override
    public void onDeviceResponse(BluetoothDevice device, CommandBase command) {
        dispatch(new CommandEventHandler(device,command,e_Device_Response));
    }

    /**
     * The byte array is passed by reference, not copied. Every listener gets the same array, and
     * the caller changing it before a posted event runs changes what the listeners read.
     */
    @Override
    public void onDeviceData(BluetoothDevice device, byte[] data) {
        dispatch(new RawDataEventHandler(device, e_Device_Data, data));
    }

    @Override
    public void onDeviceRequestOp(BluetoothDevice device, int op) {
        dispatch(new IntEventHandler(device, op, e_Device_Request_Op));
    }

    /**
     * The deprecated byte-array overload stays routed through RawDataEventHandler with
     * e_Device_VoiceData_Bytes, so listeners that override it keep receiving data.
     */
    @Override
    @Deprecated
    public void onDeviceVoiceData(BluetoothDevice device, byte[] data) {
        dispatch(new RawDataEventHandler(device, e_Device_VoiceData_Bytes, data));
    }

    /**
     * The VoiceData overload goes through StatusInfoHandler. Overload resolution on the argument
     * type chooses between this and the byte-array form.
     */
    @Override
    public void onDeviceVoiceData(BluetoothDevice device, VoiceData data) {
        dispatch(new StatusInfoHandler(device,data,e_Device_VoiceData));
    }

    @Override
    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg msg){
        dispatch(new StatusInfoHandler(device,msg,e_Device_Broadcast));
    }

    @Override
    public void onDeviceVadEnd(BluetoothDevice device) {
        dispatch(new DeviceEventHandler(e_Device_Vad_End, device));
    }

    @Override
    public void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected) {
        dispatch(new BooleanEventHandler(device, e_Tws_Status_Change, isTwsConnected));
    }

    /**
     * Errors have no device. The BaseError rides in DeviceEventHandler's Object param and is cast
     * back only under e_Error.
     */
    @Override
    public void onError(BaseError error) {
        dispatch(new DeviceEventHandler(e_Error, error));
    }

    /**
     * The channel list is handed on by reference. ListEventHandler later casts it back to
     * List<ChannelInfo> because of this id.
     */
    @Override
    public void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channels) {
        dispatch(new ListEventHandler(device, e_Fm_Channels_Change, channels));
    }

    @Override
    public void onAlarmStop(BluetoothDevice device, AlarmBean alarmBean) {
        dispatch(new AlarmEventHandler(device, alarmBean, e_Alarm_Stop));
    }

    /**
     * The AdvEventHandler constructor is chosen from the static type of the third argument.
     * ADVInfoResponse picks the constructor that leaves data null.
     */
    @Override
    public void onDeviceSettingsInfo(BluetoothDevice device, int cmdTag, ADVInfoResponse infoResponse) {
        dispatch(new AdvEventHandler(device, cmdTag, infoResponse, e_Device_Settings_Info));
    }

    /**
     * byte[] picks the other AdvEventHandler constructor, which leaves infoResponse null;
     * e_Expand_Function then reads only data.
     */
    @Override
    public void onExpandFunction(BluetoothDevice device, int cmdTag, byte[] data) {
        dispatch(new AdvEventHandler(device, cmdTag, data, e_Expand_Function));
    }

    @Override
    public void onSoundCardEqChange(BluetoothDevice device, EqInfo eqInfo) {
        dispatch(new EqInfoEventHandler(device,eqInfo,e_SoundCardEq_Change));
    }

    @Override
    public void onVolumeChange(BluetoothDevice device, VolumeInfo volumeInfo) {
        dispatch(new StatusInfoHandler(device,volumeInfo,e_Volume_Change));
    }

    @Override
    public void onEqChange(BluetoothDevice device, EqInfo eqInfo) {
        dispatch(new EqInfoEventHandler(device,eqInfo,e_Eq_Change));
    }

    @Override
    public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo infoStorageInfo) {
        dispatch(new StatusInfoHandler(device,infoStorageInfo,e_Dev_Storage_Info_Change));
    }

    /**
     * The format String is stored as the generic object and cast back to String under
     * e_File_Format_Change.
     */
    @Override
    public void onFileFormatChange(BluetoothDevice device, String format) {
        dispatch(new StatusInfoHandler(device, format, e_File_Format_Change));
    }

    @Override
    public void onMusicNameChange(BluetoothDevice device, MusicNameInfo nameInfo) {
        dispatch(new StatusInfoHandler(device, nameInfo, e_Music_Name_Change));
    }

    @Override
    public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo musicStatusInfo) {
        dispatch(new StatusInfoHandler(device, musicStatusInfo, e_Music_Status_Change));
    }

    @Override
    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo playModeInfo) {
        dispatch(new StatusInfoHandler(device, playModeInfo, e_PlayMode_Change));
    }

    @Override
    public void onBatteryChange(BluetoothDevice device, BatteryInfo batteryInfo) {
        dispatch(new StatusInfoHandler(device, batteryInfo, e_Battery_Change));
    }

    /**
     * BooleanEventHandler serves both AUX and TWS state. The id comes before the flag in its
     * constructor.
     */
    @Override
    public void onAuxStatusChange(BluetoothDevice device, boolean isConnected) {
        dispatch(new BooleanEventHandler(device, e_AUX_Status_Change, isConnected));
    }

    @Override
    public void onFmStatusChange(BluetoothDevice device, FmStatusInfo fmStatusInfo) {
        dispatch(new StatusInfoHandler(device, fmStatusInfo, e_FM_Status_Change));
    }

    @Override
    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmListInfo) {
        dispatch(new StatusInfoHandler(device, alarmListInfo, e_Alarm_List_Change));
    }

    @Override
    public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> defaultAlarmBells) {
        dispatch(new ListEventHandler(device, e_AlarmDefaultBell_List_Change, defaultAlarmBells));
    }

    @Override
    public void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean) {
        dispatch(new AlarmEventHandler(device, alarmBean, e_Alarm_Notify));
    }

    @Override
    public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo musicInfo) {
        dispatch(new StatusInfoHandler(device, musicInfo, e_ID3_Music_Info));
    }

    @Override
    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo presetInfo) {
        dispatch(new StatusInfoHandler(device, presetInfo, e_Eq_Preset_Change));
    }

    @Override
    public void onLightControlInfo(BluetoothDevice device, LightControlInfo lightControlInfo) {
        dispatch(new StatusInfoHandler(device, lightControlInfo, e_Light_Control_Info));
    }

    @Override
    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode) {
        dispatch(new StatusInfoHandler(device, voiceMode, e_Current_Voice_Mode));
    }

    @Override
    public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> voiceModes) {
        dispatch(new ListEventHandler(device, e_VoiceMode_List, voiceModes));
    }

    @Override
    public void onHearingAssistInfo(BluetoothDevice device, HearingAssistInfo info) {
        dispatch(new StatusInfoHandler(device, info, e_Hearing_Assist_Info));
    }

    @Override
    public void onHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus status) {
        dispatch(new StatusInfoHandler(device, status, e_Hearing_Channels_Status));
    }

    @Override
    public void onReverberation(BluetoothDevice device, ReverberationParam reverberationParam) {
        dispatch(new StatusInfoHandler(device, reverberationParam, e_Reverberation));
    }

    @Override
    public void onDynamicLimiter(BluetoothDevice device, DynamicLimiterParam dynamicLimiterParam) {
        dispatch(new StatusInfoHandler(device, dynamicLimiterParam, e_Dynamic_Limiter));
    }

    @Override
    public void onSearchDevice(BluetoothDevice device, SearchDevParam searchDevParam) {
        dispatch(new StatusInfoHandler(device, searchDevParam, e_Search_Device));
    }

    @Override
    public void onVoiceFunctionChange(BluetoothDevice device, VoiceFunc voiceFunc) {
        dispatch(new StatusInfoHandler(device, voiceFunc, e_Voice_Function));
    }

    /**
     * The long flag and byte array are captured by the lambda. The array is shared with the caller
     * and with every listener.
     */
    @Override
    public void onSoundCardStatusChange(BluetoothDevice device, long flag, byte[] data) {
        dispatch(callback -> callback.onSoundCardStatusChange(device, flag, data));
    }

    @Override
    public void onDoubleConnectionChange(BluetoothDevice device, DoubleConnectionState state) {
        dispatch(new StatusInfoHandler(device, state, e_Double_Connection_Change));
    }

    @Override
    public void onConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo info) {
        dispatch(new StatusInfoHandler(device, info, e_Connected_Bt_Info));
    }

    @Override
    public void onSPDIFPlayStatusChange(BluetoothDevice device, SPDIFPlayStatusInfo info) {
        dispatch(new StatusInfoHandler(device, info, e_SpdifStatus_Change));
    }

    @Override
    public void onSPDIFAudioSourceInfoChange(BluetoothDevice device, SPDIFAudioSourceInfo info) {
        dispatch(new StatusInfoHandler(device, info, e_SpdifSource_Info_Change));
    }

    @Override
    public void onPCSlavePlayStatusChange(BluetoothDevice device, PCSlavePlayStatusInfo info) {
        dispatch(new StatusInfoHandler(device, info, e_PcAudioStatus_Change));
    }

    /**
     * The two ints are delivered in the same high-then-bass order they arrive in.
     */
    @Override
    public void onHighAndBassChange(BluetoothDevice device, int high, int bass) {
        dispatch(callback -> callback.onHighAndBassChange(device, high, bass));
    }

    /**
     * Holds the device and id shared by most handler classes. Its own onHandle does nothing, so a
     * bare instance is a no-op; each subclass replaces it with a switch on functionId.
     */
    private static class BaseEventHandler implements EventHandler {
        final BluetoothDevice device;
        final int functionId;

        BaseEventHandler(BluetoothDevice device,int functionId) {
            this.device = device;
            this.functionId = functionId;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback) {

        }
    }

    /**
     * Pairs a device with a CommandBase. The id picks command or response delivery.
     */
    private static class CommandEventHandler extends BaseEventHandler{
        final CommandBase command;

        CommandEventHandler(BluetoothDevice device, CommandBase command, int functionId) {
            super(device,functionId);
            this.command = command;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback) {
            // An id not listed here calls nothing, so any new id must get its own case.
            switch (this.functionId){
                case e_Device_Command:
                    callback.onDeviceCommand(this.device, this.command);
                    break;
                case e_Device_Response:
                    callback.onDeviceResponse(this.device, this.command);
                    break;
            }
        }

    }

    /**
     * Carries one untyped param instead of a device. The device field inherited from the base
     * stays null here.
     */
    private static class DeviceEventHandler extends BaseEventHandler{

        final Object param;

        DeviceEventHandler(int functionId,Object param) {
           super(null,functionId);
            this.param = param;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback){
            // The cast depends on the id. Four ids treat param as a BluetoothDevice, and only
            // e_Error treats it as a BaseError; a null param passes either cast unchanged.
            switch (functionId){
                case e_Discovery:
                    callback.onDiscovery(((BluetoothDevice)param));
                    break;
                case e_Switch_Connected_Device:
                    callback.onSwitchConnectedDevice(((BluetoothDevice)param));
                    break;
                case e_MandatoryUpgrade:
                    callback.onMandatoryUpgrade(((BluetoothDevice)param));
                    break;
                case e_Device_Vad_End:
                    callback.onDeviceVadEnd(((BluetoothDevice)param));
                    break;
                case e_Error:
                    callback.onError(((BaseError)param));
                    break;
            }
        }
    }

    /**
     * One class for two events that both carry a command tag. Only one payload field is set,
     * depending on which constructor built the instance.
     */
    private static class AdvEventHandler extends BaseEventHandler{
        final int cmdTag;
        final ADVInfoResponse infoResponse;
        final byte[] data;

        AdvEventHandler(BluetoothDevice device, int cmdTag, ADVInfoResponse info,int functionId) {
            super(device, functionId);
            this.cmdTag = cmdTag;
            this.infoResponse = info;
            // The unused payload is null. Listeners receive that null only when an id is paired
            // with the other constructor.
            this.data = null;
        }

        AdvEventHandler(BluetoothDevice device, int cmdTag, byte[] data,int functionId) {
            super(device, functionId);
            this.cmdTag = cmdTag;
            this.data = data;
            this.infoResponse = null;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback) {
            // Each case reads only the payload its own constructor fills.
            switch (this.functionId) {
                case e_Device_Settings_Info:
                    callback.onDeviceSettingsInfo(this.device, this.cmdTag, this.infoResponse);
                    break;
                case e_Expand_Function:
                    callback.onExpandFunction(this.device,this.cmdTag,this.data);
                    break;
            }
        }
    }

    /**
     * The same AlarmBean reaches listeners for both stop and notify; only the id differs.
     */
    private static class AlarmEventHandler extends BaseEventHandler{
        final AlarmBean alarmBean;

        AlarmEventHandler(BluetoothDevice device, AlarmBean alarmBean,int functionId) {
            super(device,functionId);
            this.alarmBean = alarmBean;
        }
        @Override
        public void onHandle(BTRcspEventCallback callback){
            switch (this.functionId){
                case e_Alarm_Stop:
                    callback.onAlarmStop(this.device,this.alarmBean);
                    break;
                case e_Alarm_Notify:
                    callback.onAlarmNotify(this.device,this.alarmBean);
                    break;
            }
        }
    }

    /**
     * Device EQ and sound-card EQ share one class because both carry an EqInfo.
     */
    private static class EqInfoEventHandler extends BaseEventHandler {
        final EqInfo eqInfo;

        EqInfoEventHandler(BluetoothDevice device, EqInfo eqInfo, int functionId) {
            super(device, functionId);
            this.eqInfo = eqInfo;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback) {
            switch (this.functionId) {
                case e_Eq_Change:
                    callback.onEqChange(this.device, this.eqInfo);
                    break;
                case e_SoundCardEq_Change:
                    callback.onSoundCardEqChange(this.device, this.eqInfo);
                    break;
            }
        }
    }

    /**
     * The data array is stored as given, so listeners see later writes to it by whoever still
     * holds it.
     */
    private static class RawDataEventHandler extends BaseEventHandler {
        final byte[] data;

        RawDataEventHandler(BluetoothDevice device, int functionId, byte[] data) {
            super(device, functionId);
            this.data = data;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback) {
            switch (this.functionId) {
                case e_Device_Data:
                    callback.onDeviceData(this.device, this.data);
                    break;
                case e_Device_VoiceData_Bytes:
                    callback.onDeviceVoiceData(this.device, this.data);
                    break;
            }
        }
    }

    /**
     * Nine events share this class because each carries one int next to the device.
     */
    private static class IntEventHandler extends BaseEventHandler{
        final int param;

        IntEventHandler(BluetoothDevice device, int param,int functionId) {
            super(device, functionId);
            this.param = param;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback){
            // The int means something different in each case; the handler does not check or change
            // it.
            switch (this.functionId) {
                case e_Connection:
                    callback.onConnection(this.device, this.param);
                    break;
                case e_Device_Mode_Change:
                    callback.onDeviceModeChange(this.device, this.param);
                    break;
                case e_Peripherals_Mode_Change:
                    callback.onPeripheralsModeChange(this.device, this.param);
                    break;
                case e_Phone_Call_Status_Change:
                    callback.onPhoneCallStatusChange(this.device, this.param);
                    break;
                case e_Bond_Status:
                    callback.onBondStatus(this.device, this.param);
                    break;
                case e_A2dp_Status:
                    callback.onA2dpStatus(this.device, this.param);
                    break;
                case e_Spp_Status:
                    callback.onSppStatus(this.device, this.param);
                    break;
                case e_Hfp_Status:
                    callback.onHfpStatus(this.device, this.param);
                    break;
                case e_Device_Request_Op:
                    callback.onDeviceRequestOp(this.device, this.param);
                    break;
            }
        }
    }

    /**
     * Two events that carry one flag each. The flag goes through unchanged.
     */
    private static class BooleanEventHandler extends BaseEventHandler {
        final boolean param;

        BooleanEventHandler(BluetoothDevice device,int functionId, boolean param) {
            super(device,functionId);
            this.param = param;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback){
            switch (this.functionId){
                case e_Tws_Status_Change:
                    callback.onTwsStatusChange(this.device, this.param);
                    break;
                case e_AUX_Status_Change:
                    callback.onAuxStatusChange(this.device, this.param);
                    break;
            }
        }
    }

    /**
     * Implements EventHandler directly instead of extending BaseEventHandler, because adapter and
     * discovery state carry no device.
     */
    private static class FlagPairEventHandler implements EventHandler {
        final boolean enabled;
        final boolean flag;
        final int eventType;

        FlagPairEventHandler(int eventType, boolean enabled, boolean flag) {
            this.eventType = eventType;
            this.enabled = enabled;
            this.flag = flag;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback) {
            switch (eventType){
                case e_Discovery_Status:
                    callback.onDiscoveryStatus(enabled, flag);
                    break;
                case e_Adapter_Status:
                    callback.onAdapterStatus(enabled, flag);
                    break;
            }
        }
    }

    /**
     * Holds any list with its element type erased. The id fixes the element type restored on
     * delivery.
     */
    private static class ListEventHandler implements EventHandler {
        final BluetoothDevice device;
        final int eventType;
        final List<?> list;

        ListEventHandler(BluetoothDevice device, int eventType, List<?> list) {
            this.device = device;
            this.eventType = eventType;
            this.list = list;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback) {
            switch (eventType){
                case e_Fm_Channels_Change:
                    // Generic casts are unchecked at runtime, so a list whose elements do not
                    // match the id fails only when a listener reads an element.
                    callback.onFmChannelsChange(device, (List<ChannelInfo>) list);
                    break;
                case e_AlarmDefaultBell_List_Change:
                    callback.onAlarmDefaultBellListChange(device, (List<DefaultAlarmBell>) list);
                    break;
                case e_VoiceMode_List:
                    callback.onVoiceModeList(device, (List<VoiceMode>) list);
                    break;
            }
        }
    }

    /**
     * The id decides whether the device and scan message become a dialog request or a discovery
     * result.
     */
    private static class BleScanEventHandler implements EventHandler {
        final BluetoothDevice device;
        final BleScanMessage bleScanMessage;
        final int eventType;

        BleScanEventHandler(BluetoothDevice device, BleScanMessage bleScanMessage, int eventType) {
            this.device = device;
            this.bleScanMessage = bleScanMessage;
            this.eventType = eventType;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback) {
            switch (eventType){
                case e_ShowDialog:
                    callback.onShowDialog(device, bleScanMessage);
                    break;
                case e_Discovery_BleScanMessage:
                    callback.onDiscovery(device, bleScanMessage);
                    break;
            }
        }
    }

    /**
     * Handles the largest group of events with one untyped object. The id decides both the
     * callback and the cast, so each override must pair an id with the matching object type.
     */
    private static class StatusInfoHandler implements EventHandler {
        final BluetoothDevice device;
        final Object object;
        final int functionId;

        StatusInfoHandler(BluetoothDevice device, Object object, int functionId) {
            this.device = device;
            this.object = object;
            this.functionId = functionId;
        }

        @Override
        public void onHandle(BTRcspEventCallback callback) {
            // If the object's real type does not match the cast for its id, a ClassCastException
            // leaves the CallbackRunnable loop. A null object passes every cast and reaches the
            // listener as null.
            switch (functionId) {
                case e_Volume_Change:
                    callback.onVolumeChange(device, (VolumeInfo) object);
                    break;
                case e_Dev_Storage_Info_Change:
                    callback.onDevStorageInfoChange(device, (DevStorageInfo) object);
                    break;
                case e_File_Format_Change:
                    // The only case whose cast is to String.
                    callback.onFileFormatChange(device, (String) object);
                    break;
                case e_Music_Name_Change:
                    callback.onMusicNameChange(device, (MusicNameInfo) object);
                    break;
                case e_Music_Status_Change:
                    callback.onMusicStatusChange(device, (MusicStatusInfo) object);
                    break;
                case e_PlayMode_Change:
                    callback.onPlayModeChange(device, (PlayModeInfo) object);
                    break;
                case e_Battery_Change:
                    callback.onBatteryChange(device, (BatteryInfo) object);
                    break;
                case e_FM_Status_Change:
                    callback.onFmStatusChange(device, (FmStatusInfo) object);
                    break;
                case e_Alarm_List_Change:
                    callback.onAlarmListChange(device, (AlarmListInfo) object);
                    break;
                case e_Device_Broadcast:
                    callback.onDeviceBroadcast(device, (DevBroadcastMsg) object);
                    break;
                case e_Device_VoiceData:
                    // Chooses the VoiceData overload of onDeviceVoiceData; the byte-array form is
                    // sent by RawDataEventHandler.
                    callback.onDeviceVoiceData(device, (VoiceData) object);
                    break;
                case e_ID3_Music_Info:
                    callback.onID3MusicInfo(device, (ID3MusicInfo) object);
                    break;
                case e_Eq_Preset_Change:
                    callback.onEqPresetChange(device, (EqPresetInfo) object);
                    break;
                case e_Light_Control_Info:
                    callback.onLightControlInfo(device, (LightControlInfo)  object);
                    break;
                case e_Current_Voice_Mode:
                    callback.onCurrentVoiceMode(device, (VoiceMode) object);
                    break;
                case e_Hearing_Assist_Info:
                    callback.onHearingAssistInfo(device, (HearingAssistInfo) object);
                    break;
                case e_Hearing_Channels_Status:
                    callback.onHearingChannelsStatus(device, (HearingChannelsStatus) object);
                    break;
                case e_Reverberation:
                    callback.onReverberation(device, (ReverberationParam) object);
                    break;
                case e_Dynamic_Limiter:
                    callback.onDynamicLimiter(device, (DynamicLimiterParam) object);
                    break;
                case e_Search_Device:
                    callback.onSearchDevice(device, (SearchDevParam) object);
                    break;
                case e_Voice_Function:
                    callback.onVoiceFunctionChange(device, (VoiceFunc) object);
                    break;
                case e_Double_Connection_Change:
                    callback.onDoubleConnectionChange(device, (DoubleConnectionState) object);
                    break;
                case e_Connected_Bt_Info:
                    callback.onConnectedBtInfo(device, (ConnectedBtInfo) object);
                    break;
                case e_SpdifStatus_Change:
                    callback.onSPDIFPlayStatusChange(device, (SPDIFPlayStatusInfo) object);
                    break;
                case e_SpdifSource_Info_Change:
                    callback.onSPDIFAudioSourceInfoChange(device, (SPDIFAudioSourceInfo) object);
                    break;
                case e_PcAudioStatus_Change:
                    callback.onPCSlavePlayStatusChange(device, (PCSlavePlayStatusInfo) object);
                    break;
            }
        }
    }

    // Static forwarders the event handler classes of this package call: one listener, one event.

    public static void notifyA2dpStatus(BluetoothDevice device, int a2dpStatus, BTRcspEventCallback callback) {
        // Each forwarder calls the given listener on the caller's thread at once, with no
        // main-thread hop and no null check, so a null listener throws NullPointerException.
        callback.onA2dpStatus(device, a2dpStatus);
    }

    /**
     * No device, the same as the adapter event that FlagPairEventHandler carries.
     */
    public static void notifyAdapterStatus(boolean bEnabled, boolean bConnected, BTRcspEventCallback callback) {
        callback.onAdapterStatus(bEnabled, bConnected);
    }

    public static void notifyAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> defaultAlarmBells, BTRcspEventCallback callback) {
        callback.onAlarmDefaultBellListChange(device, defaultAlarmBells);
    }

    public static void notifyAlarmListChange(BluetoothDevice device, AlarmListInfo alarmListInfo, BTRcspEventCallback callback) {
        callback.onAlarmListChange(device, alarmListInfo);
    }

    public static void notifyAlarmNotify(BluetoothDevice device, AlarmBean alarmBean, BTRcspEventCallback callback) {
        callback.onAlarmNotify(device, alarmBean);
    }

    public static void notifyAlarmStop(BluetoothDevice device, AlarmBean alarmBean, BTRcspEventCallback callback) {
        callback.onAlarmStop(device, alarmBean);
    }

    public static void notifyAuxStatusChange(BluetoothDevice device, boolean isConnected, BTRcspEventCallback callback) {
        callback.onAuxStatusChange(device, isConnected);
    }

    public static void notifyBatteryChange(BluetoothDevice device, BatteryInfo batteryInfo, BTRcspEventCallback callback) {
        callback.onBatteryChange(device, batteryInfo);
    }

    public static void notifyBondStatus(BluetoothDevice device, int bondStatus, BTRcspEventCallback callback) {
        callback.onBondStatus(device, bondStatus);
    }

    public static void notifyConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo info, BTRcspEventCallback callback) {
        callback.onConnectedBtInfo(device, info);
    }

    public static void notifyConnection(BluetoothDevice device, int status, BTRcspEventCallback callback) {
        callback.onConnection(device, status);
    }

    public static void notifyCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode, BTRcspEventCallback callback) {
        callback.onCurrentVoiceMode(device, voiceMode);
    }

    public static void notifyDevStorageInfoChange(BluetoothDevice device, DevStorageInfo infoStorageInfo, BTRcspEventCallback callback) {
        callback.onDevStorageInfoChange(device, infoStorageInfo);
    }

    public static void notifyDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg msg, BTRcspEventCallback callback) {
        callback.onDeviceBroadcast(device, msg);
    }

    public static void notifyDeviceCommand(BluetoothDevice device, CommandBase command, BTRcspEventCallback callback) {
        callback.onDeviceCommand(device, command);
    }

    /** Event code 1 of DeviceEventHandler, which this manager numbers e_Device_Vad_End. */
    public static void notifyDeviceConnected(BluetoothDevice device, BTRcspEventCallback callback) {
        callback.onDeviceVadEnd(device);
    }

    /**
     * The array is passed by reference, the same as in the list-based onDeviceData.
     */
    public static void notifyDeviceData(BluetoothDevice device, byte[] data, BTRcspEventCallback callback) {
        callback.onDeviceData(device, data);
    }

    /**
     * Calls the one-argument onDiscovery. notifyDiscovery below calls the overload that also takes
     * a BleScanMessage.
     */
    public static void notifyDeviceDiscovery(BluetoothDevice device, BTRcspEventCallback callback) {
        callback.onDiscovery(device);
    }

    public static void notifyDeviceModeChange(BluetoothDevice device, int mode, BTRcspEventCallback callback) {
        callback.onDeviceModeChange(device, mode);
    }

    public static void notifyDeviceRequestOp(BluetoothDevice device, int op, BTRcspEventCallback callback) {
        callback.onDeviceRequestOp(device, op);
    }

    public static void notifyDeviceResponse(BluetoothDevice device, CommandBase command, BTRcspEventCallback callback) {
        callback.onDeviceResponse(device, command);
    }

    public static void notifyDeviceSettingsInfo(BluetoothDevice device, int cmdTag, ADVInfoResponse infoResponse, BTRcspEventCallback callback) {
        callback.onDeviceSettingsInfo(device, cmdTag, infoResponse);
    }

    /**
     * Calls the byte-array overload of onDeviceVoiceData. notifyVoiceData further on calls the
     * VoiceData overload.
     */
    public static void notifyDeviceVoiceData(BluetoothDevice device, byte[] data, BTRcspEventCallback callback) {
        callback.onDeviceVoiceData(device, data);
    }

    public static void notifyDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage, BTRcspEventCallback callback) {
        callback.onDiscovery(device, bleScanMessage);
    }

    public static void notifyDiscoveryStatus(boolean bEnabled, boolean bScanning, BTRcspEventCallback callback) {
        callback.onDiscoveryStatus(bEnabled, bScanning);
    }

    public static void notifyDoubleConnectionChange(BluetoothDevice device, DoubleConnectionState state, BTRcspEventCallback callback) {
        callback.onDoubleConnectionChange(device, state);
    }

    public static void notifyDynamicLimiter(BluetoothDevice device, DynamicLimiterParam dynamicLimiterParam, BTRcspEventCallback callback) {
        callback.onDynamicLimiter(device, dynamicLimiterParam);
    }

    public static void notifyEqChange(BluetoothDevice device, EqInfo eqInfo, BTRcspEventCallback callback) {
        callback.onEqChange(device, eqInfo);
    }

    public static void notifyEqPresetChange(BluetoothDevice device, EqPresetInfo presetInfo, BTRcspEventCallback callback) {
        callback.onEqPresetChange(device, presetInfo);
    }

    /**
     * Errors carry no device, so only the error and the listener are passed.
     */
    public static void notifyError(BaseError error, BTRcspEventCallback callback) {
        callback.onError(error);
    }

    /**
     * Passes the raw byte payload that AdvEventHandler sends under e_Expand_Function.
     */
    public static void notifyExpandFunction(BluetoothDevice device, int cmdTag, byte[] data, BTRcspEventCallback callback) {
        callback.onExpandFunction(device, cmdTag, data);
    }

    public static void notifyFileFormatChange(BluetoothDevice device, String format, BTRcspEventCallback callback) {
        callback.onFileFormatChange(device, format);
    }

    /**
     * The list keeps its static element type here; no cast is needed, unlike ListEventHandler.
     */
    public static void notifyFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channels, BTRcspEventCallback callback) {
        callback.onFmChannelsChange(device, channels);
    }

    public static void notifyFmStatusChange(BluetoothDevice device, FmStatusInfo fmStatusInfo, BTRcspEventCallback callback) {
        callback.onFmStatusChange(device, fmStatusInfo);
    }

    public static void notifyHearingAssistInfo(BluetoothDevice device, HearingAssistInfo info, BTRcspEventCallback callback) {
        callback.onHearingAssistInfo(device, info);
    }

    public static void notifyHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus status, BTRcspEventCallback callback) {
        callback.onHearingChannelsStatus(device, status);
    }

    public static void notifyHfpStatus(BluetoothDevice device, int status, BTRcspEventCallback callback) {
        callback.onHfpStatus(device, status);
    }

    public static void notifyID3MusicInfo(BluetoothDevice device, ID3MusicInfo musicInfo, BTRcspEventCallback callback) {
        callback.onID3MusicInfo(device, musicInfo);
    }

    public static void notifyLightControlInfo(BluetoothDevice device, LightControlInfo lightControlInfo, BTRcspEventCallback callback) {
        callback.onLightControlInfo(device, lightControlInfo);
    }

    /**
     * Same single-device shape as notifyDeviceDiscovery and notifySwitchConnectedDevice.
     */
    public static void notifyMandatoryUpgrade(BluetoothDevice device, BTRcspEventCallback callback) {
        callback.onMandatoryUpgrade(device);
    }

    public static void notifyMusicNameChange(BluetoothDevice device, MusicNameInfo nameInfo, BTRcspEventCallback callback) {
        callback.onMusicNameChange(device, nameInfo);
    }

    public static void notifyMusicStatusChange(BluetoothDevice device, MusicStatusInfo musicStatusInfo, BTRcspEventCallback callback) {
        callback.onMusicStatusChange(device, musicStatusInfo);
    }

    public static void notifyPCSlavePlayStatusChange(BluetoothDevice device, PCSlavePlayStatusInfo info, BTRcspEventCallback callback) {
        callback.onPCSlavePlayStatusChange(device, info);
    }

    public static void notifyPeripheralsModeChange(BluetoothDevice device, int mode, BTRcspEventCallback callback) {
        callback.onPeripheralsModeChange(device, mode);
    }

    public static void notifyPhoneCallStatusChange(BluetoothDevice device, int callStatus, BTRcspEventCallback callback) {
        callback.onPhoneCallStatusChange(device, callStatus);
    }

    public static void notifyPlayModeChange(BluetoothDevice device, PlayModeInfo playModeInfo, BTRcspEventCallback callback) {
        callback.onPlayModeChange(device, playModeInfo);
    }

    public static void notifyReverberation(BluetoothDevice device, ReverberationParam reverberationParam, BTRcspEventCallback callback) {
        callback.onReverberation(device, reverberationParam);
    }

    public static void notifySPDIFAudioSourceInfoChange(BluetoothDevice device, SPDIFAudioSourceInfo info, BTRcspEventCallback callback) {
        callback.onSPDIFAudioSourceInfoChange(device, info);
    }

    public static void notifySPDIFPlayStatusChange(BluetoothDevice device, SPDIFPlayStatusInfo info, BTRcspEventCallback callback) {
        callback.onSPDIFPlayStatusChange(device, info);
    }

    public static void notifySearchDevice(BluetoothDevice device, SearchDevParam searchDevParam, BTRcspEventCallback callback) {
        callback.onSearchDevice(device, searchDevParam);
    }

    /**
     * Same arguments as notifyDiscovery, but reaches onShowDialog.
     */
    public static void notifyShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage, BTRcspEventCallback callback) {
        callback.onShowDialog(device, bleScanMessage);
    }

    public static void notifySoundCardEqChange(BluetoothDevice device, EqInfo eqInfo, BTRcspEventCallback callback) {
        callback.onSoundCardEqChange(device, eqInfo);
    }

    public static void notifySppStatus(BluetoothDevice device, int sppStatus, BTRcspEventCallback callback) {
        callback.onSppStatus(device, sppStatus);
    }

    public static void notifySwitchConnectedDevice(BluetoothDevice device, BTRcspEventCallback callback) {
        callback.onSwitchConnectedDevice(device);
    }

    public static void notifyTwsStatusChange(BluetoothDevice device, boolean isTwsConnected, BTRcspEventCallback callback) {
        callback.onTwsStatusChange(device, isTwsConnected);
    }

    /**
     * The VoiceData counterpart of notifyDeviceVoiceData. The argument type picks the listener
     * overload at compile time.
     */
    public static void notifyVoiceData(BluetoothDevice device, VoiceData data, BTRcspEventCallback callback) {
        callback.onDeviceVoiceData(device, data);
    }

    public static void notifyVoiceFunctionChange(BluetoothDevice device, VoiceFunc voiceFunc, BTRcspEventCallback callback) {
        callback.onVoiceFunctionChange(device, voiceFunc);
    }

    public static void notifyVoiceModeList(BluetoothDevice device, List<VoiceMode> voiceModes, BTRcspEventCallback callback) {
        callback.onVoiceModeList(device, voiceModes);
    }

    /**
     * Calls onVolumeChange directly. The list-based path casts the same VolumeInfo out of
     * StatusInfoHandler under e_Volume_Change.
     */
    public static void notifyVolumeChange(BluetoothDevice device, VolumeInfo volumeInfo, BTRcspEventCallback callback) {
        callback.onVolumeChange(device, volumeInfo);
    }
}
