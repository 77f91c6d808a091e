/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;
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
import java.util.List;

/** RCSP 事件回调: every event has an empty default; listeners override what they need. */
public abstract class BTRcspEventCallback {
    public void onAdapterStatus(boolean bEnabled, boolean bConnected) {
    }

    public void onDiscoveryStatus(boolean bEnabled, boolean bScanning) {
    }

    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onSwitchConnectedDevice(BluetoothDevice device) {
    }

    public void onDeviceModeChange(BluetoothDevice device, int mode) {
    }

    public void onPeripheralsModeChange(BluetoothDevice device, int mode) {
    }

    public void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean isPhone, String address) {
    }

    public void onDiscovery(BluetoothDevice device) {
    }

    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    public void onPhoneCallStatusChange(BluetoothDevice device, int callStatus) {
    }

    public void onA2dpStatus(BluetoothDevice device, int a2dpStatus) {
    }

    public void onHfpStatus(BluetoothDevice device, int status) {
    }

    public void onSppStatus(BluetoothDevice device, int sppStatus) {
    }

    public void onBondStatus(BluetoothDevice device, int bondStatus) {
    }

    public void onMandatoryUpgrade(BluetoothDevice device) {
    }

    public void onFrequencyTx(BluetoothDevice device, float frequency) {
    }

    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
    }

    public void onDeviceResponse(BluetoothDevice device, CommandBase command) {
    }

    public void onDeviceData(BluetoothDevice device, byte[] data) {
    }

    public void onDeviceRequestOp(BluetoothDevice device, int op) {
    }

    public void onDeviceVoiceData(BluetoothDevice device, byte[] data) {
    }

    public void onDeviceVoiceData(BluetoothDevice device, VoiceData data) {
    }

    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg msg) {
    }

    public void onDeviceVadEnd(BluetoothDevice device) {
    }

    public void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected) {
    }

    public void onError(BaseError error) {
    }

    public void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channels) {
    }

    public void onAlarmStop(BluetoothDevice device, AlarmBean alarmBean) {
    }

    public void onDeviceSettingsInfo(BluetoothDevice device, int cmdTag, ADVInfoResponse infoResponse) {
    }

    public void onExpandFunction(BluetoothDevice device, int cmdTag, byte[] data) {
    }

    public void onSoundCardEqChange(BluetoothDevice device, EqInfo eqInfo) {
    }

    public void onVolumeChange(BluetoothDevice device, VolumeInfo volumeInfo) {
    }

    public void onEqChange(BluetoothDevice device, EqInfo eqInfo) {
    }

    public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo infoStorageInfo) {
    }

    public void onFileFormatChange(BluetoothDevice device, String format) {
    }

    public void onMusicNameChange(BluetoothDevice device, MusicNameInfo nameInfo) {
    }

    public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo musicStatusInfo) {
    }

    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo playModeInfo) {
    }

    public void onBatteryChange(BluetoothDevice device, BatteryInfo batteryInfo) {
    }

    public void onAuxStatusChange(BluetoothDevice device, boolean isConnected) {
    }

    public void onFmStatusChange(BluetoothDevice device, FmStatusInfo fmStatusInfo) {
    }

    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmListInfo) {
    }

    public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> defaultAlarmBells) {
    }

    public void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean) {
    }

    public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo musicInfo) {
    }

    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo presetInfo) {
    }

    public void onLightControlInfo(BluetoothDevice device, LightControlInfo lightControlInfo) {
    }

    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode) {
    }

    public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> voiceModes) {
    }

    public void onHearingAssistInfo(BluetoothDevice device, HearingAssistInfo info) {
    }

    public void onHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus status) {
    }

    public void onReverberation(BluetoothDevice device, ReverberationParam reverberationParam) {
    }

    public void onDynamicLimiter(BluetoothDevice device, DynamicLimiterParam dynamicLimiterParam) {
    }

    public void onSearchDevice(BluetoothDevice device, SearchDevParam searchDevParam) {
    }

    public void onVoiceFunctionChange(BluetoothDevice device, VoiceFunc voiceFunc) {
    }

    public void onSoundCardStatusChange(BluetoothDevice device, long flag, byte[] data) {
    }

    public void onDoubleConnectionChange(BluetoothDevice device, DoubleConnectionState state) {
    }

    public void onConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo info) {
    }

    public void onSPDIFPlayStatusChange(BluetoothDevice device, SPDIFPlayStatusInfo info) {
    }

    public void onSPDIFAudioSourceInfoChange(BluetoothDevice device, SPDIFAudioSourceInfo info) {
    }

    public void onPCSlavePlayStatusChange(BluetoothDevice device, PCSlavePlayStatusInfo info) {
    }

    public void onHighAndBassChange(BluetoothDevice device, int high, int bass) {
    }
}
