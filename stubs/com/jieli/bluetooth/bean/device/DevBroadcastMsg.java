/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.device;

/** The earbuds' advertised state: battery of left, right and charging case. */
public class DevBroadcastMsg {
    public int leftDeviceQuantity;
    public int rightDeviceQuantity;
    public int chargingBinQuantity;

    public int getLeftDeviceQuantity() {
        return leftDeviceQuantity;
    }

    public int getRightDeviceQuantity() {
        return rightDeviceQuantity;
    }

    public int getChargingBinQuantity() {
        return chargingBinQuantity;
    }

    @Override
    public String toString() {
        return "DevBroadcastMsg{left=" + leftDeviceQuantity + ", right=" + rightDeviceQuantity + ", case=" + chargingBinQuantity + "}";
    }
}
