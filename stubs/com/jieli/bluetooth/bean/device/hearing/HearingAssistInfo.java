/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.device.hearing;

/** Hearing assist: info version, channel count and each channel's frequency. */
public class HearingAssistInfo {
    public byte version;
    public byte channels;
    public int[] frequencies;

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setChannels(byte channels) {
        this.channels = channels;
    }

    public void setFrequencies(int[] frequencies) {
        this.frequencies = frequencies;
    }
}
