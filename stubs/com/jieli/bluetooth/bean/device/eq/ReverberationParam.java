/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.device.eq;

/** Reverberation parameters; toData packs them for the fixed-length data command. */
public class ReverberationParam {
    public boolean on;
    public int depth;
    public int intensity;

    public byte[] toData() {
        return new byte[]{(byte) (on ? 1 : 0), (byte) depth, (byte) intensity};
    }
}
