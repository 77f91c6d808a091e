/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.base;

/** A device state the SDK reports; the stand-in earbud has none of it, so it carries no data. */
public class VoiceMode {
}
