/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;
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
import java.util.List;

/** RCSP device state events. */
public interface IRcspEventListener {
    void onVolumeChange(BluetoothDevice device, VolumeInfo volumeInfo);

    void onDeviceModeChange(BluetoothDevice device, int mode);

    void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean status, String addr);

    void onPhoneCallStatusChange(BluetoothDevice device, int status);

    void onBatteryChange(BluetoothDevice device, BatteryInfo batteryInfo);

    void onMusicNameChange(BluetoothDevice device, MusicNameInfo musicNameInfo);

    void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo musicStatusInfo);

    void onPlayModeChange(BluetoothDevice device, PlayModeInfo playModeInfo);

    void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo devStorageInfo);

    void onLightControlInfo(BluetoothDevice device, LightControlInfo lightControlInfo);

    void onExpandFunction(BluetoothDevice device, int cmd, byte[] data);

    void onCurrentVoiceMode(BluetoothDevice device, VoiceMode mode);

    void onVoiceModeList(BluetoothDevice device, List<VoiceMode> modeList);

    void onAuxStatusChange(BluetoothDevice device, boolean status);

    void onEqChange(BluetoothDevice device, EqInfo eqInfo);

    void onHearingAssistInfo(BluetoothDevice device, HearingAssistInfo hearingAssistInfo);

    void onHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus hearingChannelsStatus);

    void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo id3MusicInfo);

    void onReverberation(BluetoothDevice device, ReverberationParam param);

    void onDynamicLimiter(BluetoothDevice device, DynamicLimiterParam dynamicLimiterParam);

    void onFrequencyTx(BluetoothDevice device, float frequency);

    void onHighAndBassChange(BluetoothDevice device, int high, int bass);

    void onEqPresetChange(BluetoothDevice device, EqPresetInfo eqPreInfo);

    void onFileFormatChange(BluetoothDevice device, String format);

    void onSoundCardStatusChange(BluetoothDevice device, long type, byte[] buffer);

    void onSoundCardEqChange(BluetoothDevice device, EqInfo eqInfo);

    void onFmStatusChange(BluetoothDevice device, FmStatusInfo fmStatusInfo);

    void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channelInfoList);

    void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmListInfo);

    void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> defaultAlarmBellList);

    void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean);

    void onAlarmStop(BluetoothDevice device, AlarmBean alarmBean);

    void onVoiceFunctionChange(BluetoothDevice device, VoiceFunc voiceFunc);

    void onDoubleConnectionChange(BluetoothDevice device, DoubleConnectionState state);

    void onConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo info);

    void onSPDIFPlayStatusChange(BluetoothDevice device, SPDIFPlayStatusInfo info);

    void onSPDIFAudioSourceInfoChange(BluetoothDevice device, SPDIFAudioSourceInfo info);

    void onPCSlavePlayStatusChange(BluetoothDevice device, PCSlavePlayStatusInfo info);

    void onPeripheralsModeChange(BluetoothDevice device, int mode);
}
