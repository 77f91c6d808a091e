/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.device.eq;

import java.util.List;

/** The device's EQ presets: band frequencies and one EqInfo per preset. */
public class EqPresetInfo {
    public int number;
    public int[] freqs;
    public List<EqInfo> eqInfos;

    public int getNumber() {
        return number;
    }

    public int[] getFreqs() {
        return freqs;
    }

    public List<EqInfo> getEqInfos() {
        return eqInfos;
    }

    @Override
    public String toString() {
        return "EqPresetInfo{number=" + number + ", eqInfos=" + eqInfos + "}";
    }
}
