/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.utils;

/** Byte helpers. */
public final class CHexConver {
    private CHexConver() {
    }

    /** Two bytes, high first, as an unsigned int. */
    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }
}
