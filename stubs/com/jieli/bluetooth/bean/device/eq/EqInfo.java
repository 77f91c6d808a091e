/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.device.eq;

import java.util.Arrays;

/** EQ: mode, band frequencies and gains. */
public class EqInfo {
    public int mode;
    public byte[] value;
    public int[] freqs;
    public boolean dynamic;

    public EqInfo() {
    }

    public EqInfo(int mode, byte[] value, int[] freqs) {
        this.mode = mode;
        this.value = value;
        this.freqs = freqs;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public int[] getFreqs() {
        return freqs;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public int getCount() {
        return value == null ? 0 : value.length;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    @Override
    public String toString() {
        return "EqInfo{mode=" + mode + ", value=" + Arrays.toString(value) + ", freqs=" + Arrays.toString(freqs) + "}";
    }
}
