/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls: the target info of a connected stand-in "JL" earbud.
 */
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import earbud.EarbudState;

public class DeviceStatusManager {
    private static final DeviceStatusManager instance = new DeviceStatusManager();

    public static DeviceStatusManager getInstance() {
        return instance;
    }

    /** Name and firmware version of a connected device, or null. */
    public TargetInfoResponse getDeviceInfo(BluetoothDevice device) {
        EarbudState state = RCSPController.getInstance().earbudOf(device);
        if (state == null) {
            return null;
        }
        TargetInfoResponse response = new TargetInfoResponse();
        synchronized (state) {
            response.name = state.name;
            // The app shows what follows the first dot of the version name (ActionDispatcher 28,
            // callback.CallbackDispatcher): the name leads with the product id, then major.minor.patch.
            response.versionName = state.productId + "." + state.getFirmwareVersionName();
            response.versionCode = (state.firmwareVersion[0] << 16) | (state.firmwareVersion[1] << 8) | state.firmwareVersion[2];
        }
        return response;
    }
}
