/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.utils;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.DataCmd;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequenciesInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequencyInfo;

/** Builds RCSP commands. */
public final class CommandBuilder {
    public static final int OP_GET_EQ = 0x30;
    public static final int OP_SET_EQ = 0x31;
    public static final int OP_GET_FIXED_LEN_DATA = 0x32;
    public static final int OP_SET_FIXED_LEN_DATA = 0x33;
    public static final int OP_SET_HEARING_FREQUENCY = 0x34;
    public static final int OP_SET_HEARING_FREQUENCIES = 0x35;
    /** System info attribute mask of hearing assist */
    public static final int MASK_HEARING_ASSIST = 1 << 0x14;

    private CommandBuilder() {
    }

    /** EQ: dynamic flag, mode, then one gain per band. */
    public static CommandBase buildSetEqValueCmd(boolean dynamic, byte mode, byte[] value) {
        byte[] gains = value == null ? new byte[0] : value;
        byte[] data = new byte[gains.length + 2];
        data[0] = (byte) (dynamic ? 1 : 0);
        data[1] = mode;
        System.arraycopy(gains, 0, data, 2, gains.length);
        return new DataCmd(OP_SET_EQ, data);
    }

    public static CommandBase buildGetEqPresetAndEqValueCmd() {
        return new DataCmd(OP_GET_EQ, new byte[0]);
    }

    public static CommandBase buildGetFixedLenDataCmd() {
        return new DataCmd(OP_GET_FIXED_LEN_DATA, new byte[0]);
    }

    public static CommandBase buildSetFixedLenDataCmd(int packetType, byte[] data) {
        byte[] payload = new byte[(data == null ? 0 : data.length) + 1];
        payload[0] = (byte) packetType;
        if (data != null) {
            System.arraycopy(data, 0, payload, 1, data.length);
        }
        return new DataCmd(OP_SET_FIXED_LEN_DATA, payload);
    }

    public static CommandBase buildGetHearingAssistInfo() {
        return new GetSysInfoCmd(MASK_HEARING_ASSIST);
    }

    public static CommandBase buildSetHearingAssistFrequency(HearingFrequencyInfo info) {
        return new DataCmd(OP_SET_HEARING_FREQUENCY, new byte[]{(byte) info.channel, (byte) (info.frequency >> 8),
                (byte) info.frequency, (byte) (info.leftChannelSwitch ? 1 : 0), (byte) (info.rightChannelSwitch ? 1 : 0)});
    }

    /**
     * In this stub the info argument is ignored and the command goes out with an empty payload,
     * unlike the SDK's builder, which builds the command from the frequencies in info.
     */
    public static CommandBase buildSetHearingAssistFrequencies(HearingFrequenciesInfo info) {
        return new DataCmd(OP_SET_HEARING_FREQUENCIES, new byte[0]);
    }
}
