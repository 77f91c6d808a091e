/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.device.eq;

/** Dynamic limiter parameters; toData packs them for the fixed-length data command. */
public class DynamicLimiterParam {
    public int threshold;

    public byte[] toData() {
        return new byte[]{(byte) (threshold >> 8), (byte) threshold};
    }
}
