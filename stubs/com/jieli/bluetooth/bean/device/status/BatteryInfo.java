/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.device.status;

/** The device's own battery level. */
public class BatteryInfo {
    public int battery;

    public int getBattery() {
        return battery;
    }
}
