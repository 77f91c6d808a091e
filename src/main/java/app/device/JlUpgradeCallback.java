/*
 * Relays upgrade events from the Bluetooth OTA library's callback to a MultiCallback whose target
 * is the firmware upgrade screen. Each event is logged. Start disables the upgrade button,
 * progress and stop map to progress and completion, and cancel and error map to failure code 4.
 */
package app.device;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import app.util.Logger;
import com.selviro.langsdom.ui.FirmwareUpgradeActivity;

import app.callback2.MultiCallback;

import databinding.FirmwareBinding;

public final class JlUpgradeCallback implements IUpgradeCallback {

    public final MultiCallback view;

    public JlUpgradeCallback(MultiCallback callback) {
        this.view = callback;
    }

    @Override
    public final void onStartOTA() {
        Logger.info("BtUpgradeModelJLImpl", "onStartOTA");

        MultiCallback callback = this.view;
        // The callback's target must be a FirmwareUpgradeActivity, or this cast throws
        // ClassCastException.
        FirmwareUpgradeActivity activity = (FirmwareUpgradeActivity) callback.target;
        int defaultIndex = FirmwareUpgradeActivity.DEFAULT_INDEX;

        ((FirmwareBinding) activity.binding).tvUpgradeNow.setEnabled(false);
        ((FirmwareBinding) activity.binding).tvUpgradeNow.setBackground(null);
    }

    @Override
    public final void onProgress(int key, float value) {
        // Rounds to the nearest integer, so 42.5 shows as 43 and 42.4 shows as 42.
        int progressValue = Math.round(value);
        this.view.showUpgradeProgress(progressValue);
        Logger.info("BtUpgradeModelJLImpl", "onProgress " + key + " " + progressValue);
    }

    @Override
    public final void onStopOTA() {
        Logger.info("BtUpgradeModelJLImpl", "onStopOTA");
        this.view.showUpgradeComplete();
    }

    @Override
    public final void onCancelOTA() {
        Logger.info("BtUpgradeModelJLImpl", "onCancelOTA");
        this.view.showUpgradeFailed(4);
    }

    @Override
    public final void onError(BaseError error) {
        Logger.info("BtUpgradeModelJLImpl", "onError " + error);
        // Errors and cancellation both report code 4, the same code that OtaEventAdapter uses for
        // OTA errors.
        this.view.showUpgradeFailed(4);
    }

    @Override
    public final void onNeedReconnect(String reconnect, boolean startScan) {
        // No action implemented
    }
}
