/*
 * Turns OtaManager events for a BtUpgradeModel into updates on the model's current MultiCallback.
 * Every event is logged. An allow-update event starts the OTA only when permitted, and the start
 * event disables the upgrade button. Progress and finish are forwarded, errors report failure code
 * 4, and continue and pause are only logged.
 */
package app.device;

import com.galvozo.fota.OtaManager;
import app.util.Logger;
import com.selviro.langsdom.ui.FirmwareUpgradeActivity;

import app.callback2.MultiCallback;

import databinding.FirmwareBinding;

public final class OtaEventAdapter implements OtaManager.EventListener {
    public final BtUpgradeModel model;

    public OtaEventAdapter(BtUpgradeModel model) {
        this.model = model;
    }

    @Override
    public final void onOtaAllowUpdate(boolean allow) {
        Logger.debug("BtUpgradeModelImpl", "onOtaAllowUpdate " + allow);
        if (allow) {
            // A refusal does nothing more, so no failure reaches the callback.
            this.model.otaManager.startOTA();
        }
    }

    @Override
    public final void onOtaContinue() {
        Logger.debug("BtUpgradeModelImpl", "onOtaContinue");
    }

    @Override
    public final void onOtaError(int err) {
        Logger.debug("BtUpgradeModelImpl", "onOtaError");
        // The callback is read when the event arrives, because only startUpgrade sets it and it
        // may still be null. In that case the event is dropped.
        MultiCallback callback = this.model.callback;
        if (callback != null) {
            // The manager's error value is not passed on, so every error shows as code 4.
            callback.showUpgradeFailed(4);
        }
    }

    @Override
    public final void onOtaFinish() {
        Logger.debug("BtUpgradeModelImpl", "onOtaFinish");
        MultiCallback callback = this.model.callback;
        if (callback != null) {
            callback.showUpgradeComplete();
        }
    }

    @Override
    public final void onOtaPause() {
        Logger.debug("BtUpgradeModelImpl", "onOtaPause");
    }

    @Override
    public final void onOtaProgress(int progress) {
        Logger.debug("BtUpgradeModelImpl", "onOtaProgress " + progress);

        MultiCallback callback = this.model.callback;
        if (callback != null) {
            callback.showUpgradeProgress(progress);
        }
    }

    @Override
    public final void onOtaStart() {
        Logger.debug("BtUpgradeModelImpl", "onOtaStart");

        MultiCallback callback = this.model.callback;
        if (callback != null) {
            // As in JlUpgradeCallback, the target must be a FirmwareUpgradeActivity for this cast
            // to succeed.
            FirmwareUpgradeActivity activity = (FirmwareUpgradeActivity) callback.target;
            int defaultIndex = FirmwareUpgradeActivity.DEFAULT_INDEX;

            FirmwareBinding binding = (FirmwareBinding) activity.binding;
            binding.tvUpgradeNow.setEnabled(false);
            binding.tvUpgradeNow.setBackground(null);
        }
    }
}
