/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.device.hearing;

/** One hearing assist fitting step: channel, frequency and which ears play it. */
public class HearingFrequencyInfo {
    public int channel;
    public int frequency;
    public boolean leftChannelSwitch;
    public boolean rightChannelSwitch;

    public HearingFrequencyInfo setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public HearingFrequencyInfo setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    public HearingFrequencyInfo setLeftChannelSwitch(boolean on) {
        this.leftChannelSwitch = on;
        return this;
    }

    public HearingFrequencyInfo setRightChannelSwitch(boolean on) {
        this.rightChannelSwitch = on;
        return this;
    }
}
