/*
 * Holds a reference to a DeviceScanActivity in a final field set by the constructor.
 */
package app.callbacks;

import com.selviro.langsdom.ui.DeviceScanActivity;

public final class DeviceScanHolder {

    public final DeviceScanActivity activity;

    public DeviceScanHolder(DeviceScanActivity activity, String value) {
        this.activity = activity;
    }
}
