package com.galvozo.devicemanager.models;

import java.util.Arrays;

/**
 * 设备上的EQ设置: the mode and one gain (dB) per band.
 */
public class RemoteEqSetting {
    public final int mode;
    public final float[] gains;

    public RemoteEqSetting(int mode, float[] gains) {
        this.mode = mode;
        this.gains = gains;
    }

    /** Reads the EQ bytes of the protocol: the mode, then one signed gain per band. */
    public static RemoteEqSetting fromBytes(byte[] bytes) {
        int mode = bytes.length > 0 ? bytes[0] & 0xff : 0;
        float[] gains = new float[Math.max(0, bytes.length - 1)];
        for (int i = 0; i < gains.length; i++) {
            gains[i] = bytes[i + 1];
        }
        return new RemoteEqSetting(mode, gains);
    }

    public int getMode() {
        return mode;
    }

    public float[] getGains() {
        return gains;
    }

    @Override
    public String toString() {
        return "RemoteEqSetting{mode=" + mode + ", gains=" + Arrays.toString(gains) + "}";
    }
}
