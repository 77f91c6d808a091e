/*
 * Sends EQ, expand-data and hearing-assist requests to a device over RCSP. Each method builds a
 * command with CommandBuilder and passes it to the inherited sendRcspCommand together with a
 * result callback. The setters and plain queries report a Boolean through
 * BooleanRcspActionCallback, tagged with the method name. The hearing-assist query instead parses
 * the system-info reply into a HearingAssistInfo. Null parameter objects are rejected before
 * anything is sent, and the reverberation and dynamic-limiter setters serialize their parameter
 * and reuse setExpandDataInfo.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequenciesInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequencyInfo;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.interfaces.rcsp.IEqOp;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.CommonResponseParser;
import com.jieli.bluetooth.interfaces.rcsp.callback.CustomRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.bluetooth.utils.JL_Log;

/**
 * EQ operation implementation
 */
class EqOpImpl extends MusicControlImpl implements IEqOp {

    /**
     * Hands the shared RCSP operation object to the parent, whose sendRcspCommand carries every
     * request made in this class.
     */
    public EqOpImpl(RcspOpImpl rcspOp) {
        super(rcspOp);
    }

    @Override
    public void configEqInfo(BluetoothDevice device, EqInfo info, OnRcspActionCallback<Boolean> callback) {
        // Missing EQ info fails at once with error 4097. If the callback is also null, the call
        // returns silently and no command is sent.
        if (info == null) {
            if (callback != null) {
                callback.onError(device, new BaseError(4097));
            }
            return;
        }
        sendRcspCommand(device, CommandBuilder.buildSetEqValueCmd(info.isDynamic(), (byte) info.getMode(), info.getValue()), new BooleanRcspActionCallback("configEqInfo", callback));
    }

    @Override
    public void getEqInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetEqPresetAndEqValueCmd(), new BooleanRcspActionCallback("getEqInfo", callback));
    }

    @Override
    public void getExpandDataInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetFixedLenDataCmd(), new BooleanRcspActionCallback("getExpandDataInfo", callback));
    }

    @Override
    public void getHearingAssistInfo(BluetoothDevice device, OnRcspActionCallback<HearingAssistInfo> callback) {
        // The custom parser turns the raw reply into the result object delivered to the caller's
        // callback.
        sendRcspCommand(device, CommandBuilder.buildGetHearingAssistInfo(), new CustomRcspActionCallback<>("getHearingAssistInfo", callback, new CommonResponseParser<HearingAssistInfo>() {
            @Override
            public HearingAssistInfo obtainResult(BluetoothDevice device, CommandBase resp) {
                // The reply is assumed to be a GetSysInfoCmd; any other command type would throw
                // ClassCastException here.
                SysInfoResponse respData = ((GetSysInfoCmd) resp).getResponse();
                // Only a reply whose function field is -1 and whose attribute list is non-null is
                // searched. Any other reply yields a null result.
                if (respData.getFunction() != -1 || respData.getAttrs() == null) { //非这个功能
                    return null;
                }
                // Attributes are scanned in order and the first well-formed entry of type 0x14 is
                // returned. Empty, malformed or short entries are skipped without any error.
                for (AttrBean item : respData.getAttrs()) {
                    byte[] attrData = item.getAttrData();
                    if (null != attrData && attrData.length != 0) {
                        // hearing assist attribute
                        if (item.getType() == 0x14) {
                            // Byte 0 must equal 0x50, and bytes 1–2 must equal the count of bytes
                            // after them (total minus 3). Byte 3 is the version, byte 4 the
                            // channel count, then two bytes per channel. Example: a 9-byte entry
                            // with 2 channels carries length 6 and needs 4 frequency bytes, with 4
                            // available. Requiring more than 4 bytes keeps indexes 0–4 in range.
                            if (attrData.length > 4) {
                                byte arrayVersion = attrData[0];
                                int arrayLength = CHexConver.bytesToInt(attrData[1], attrData[2]);
                                if (arrayVersion != 0x50 || arrayLength != attrData.length - 3) {
                                    continue;
                                }
                                HearingAssistInfo result = new HearingAssistInfo();
                                result.setVersion(attrData[3]);
                                byte channels = attrData[4];
                                result.setChannels(channels);
                                // The channel byte is masked to 0–255 so that counts above 127 do
                                // not turn negative. Each channel takes two bytes.
                                int channelArrayLen = (channels & 0xFF) * 2;
                                int channelFrequencyDataLen = attrData.length - 5;
                                // Extra trailing bytes beyond two per channel are accepted and
                                // ignored. Too few bytes makes this entry be skipped after a debug
                                // log.
                                if (channelArrayLen > channelFrequencyDataLen) {
                                    JL_Log.d(EqOpImpl.this.tag, "getHearingAssistInfo", "Not enough data : " + channelArrayLen + ", " + channelFrequencyDataLen);
                                    continue;
                                }
                                byte[] channelFrequencyData = new byte[channelFrequencyDataLen];
                                System.arraycopy(attrData, 5, channelFrequencyData, 0, channelFrequencyDataLen);
                                int[] frequencies = new int[channels & 0xFF];
                                // i steps through byte pairs while index fills the matching
                                // channel slot. With zero channels the loop never runs and an
                                // empty array is stored.
                                for (int i = 0, index = 0; i < channelArrayLen; i += 2, index++) {
                                    int frequency = CHexConver.bytesToInt(channelFrequencyData[i], channelFrequencyData[i + 1]);
                                    frequencies[index] = frequency;
                                }
                                result.setFrequencies(frequencies);
                                return result;
                            }
                        }
                    }
                }
                // Reached when no attribute passes the checks, including when the attribute list
                // is empty.
                return null;
            }
        }));
    }

    @Override
    public void setDynamicLimiterParameter(BluetoothDevice device, DynamicLimiterParam dynamicLimiterParam, OnRcspActionCallback<Boolean> callback) {
        if (dynamicLimiterParam == null) {
            if (callback != null) {
                callback.onError(device, new BaseError(4097, "DynamicLimiterParam is null."));
            }
            return;
        }
        // Packet type 2 carries limiter data through the generic expand-data writer; reverberation
        // uses type 1.
        setExpandDataInfo(device, 2, dynamicLimiterParam.toData(), callback);
    }

    @Override
    public void setExpandDataInfo(BluetoothDevice device, int packetType, byte[] data, OnRcspActionCallback<Boolean> callback) {
        // packetType and data are passed to the builder exactly as given. The reverberation and
        // limiter setters both route through here.
        sendRcspCommand(device, CommandBuilder.buildSetFixedLenDataCmd(packetType, data), new BooleanRcspActionCallback("setExpandDataInfo", callback));
    }

    @Override
    public void setHearingAssistFrequencies(BluetoothDevice device, HearingFrequenciesInfo frequenciesInfo, OnRcspActionCallback<Boolean> callback) {
        if (frequenciesInfo == null) {
            if (callback != null) {
                callback.onError(device, new BaseError(4097));
            }
            return;
        }
        // Sets several hearing-assist frequencies in one command, unlike setHearingAssistFrequency
        // below, which sends one.
        sendRcspCommand(device, CommandBuilder.buildSetHearingAssistFrequencies(frequenciesInfo), new BooleanRcspActionCallback("setHearingAssistFrequencies", callback));
    }

    @Override
    public void setHearingAssistFrequency(BluetoothDevice device, HearingFrequencyInfo frequencyInfo, OnRcspActionCallback<Boolean> callback) {
        if (frequencyInfo == null) {
            if (callback != null) {
                callback.onError(device, new BaseError(4097));
            }
            return;
        }
        sendRcspCommand(device, CommandBuilder.buildSetHearingAssistFrequency(frequencyInfo), new BooleanRcspActionCallback("setHearingAssistFrequency", callback));
    }

    @Override
    public void setReverberationParameter(BluetoothDevice device, ReverberationParam reverberationParam, OnRcspActionCallback<Boolean> callback) {
        if (reverberationParam == null) {
            if (callback != null) {
                callback.onError(device, new BaseError(4097));
            }
            return;
        }
        setExpandDataInfo(device, 1, reverberationParam.toData(), callback);
    }

    @Override
    public void stopHearingAssistFitting(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Stopping fitting is sent as a single-frequency write with channel 0, frequency 0 and
        // both channel switches off. It reuses the builder from setHearingAssistFrequency, so no
        // separate stop command exists here.
        HearingFrequencyInfo frequencyInfo = new HearingFrequencyInfo().setChannel(0x00).setFrequency(0x00).setLeftChannelSwitch(false).setRightChannelSwitch(false);
        sendRcspCommand(device, CommandBuilder.buildSetHearingAssistFrequency(frequencyInfo), new BooleanRcspActionCallback("stopHearingAssistFitting", callback));
    }

}
