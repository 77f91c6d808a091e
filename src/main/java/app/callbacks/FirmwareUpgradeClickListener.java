/*
 * Handles the firmware upgrade screen's buttons: kind 0 is back and any other kind starts an
 * upgrade. Back is refused with a toast while upgrading is set. Upgrade creates the view model's
 * status LiveData and binds the controller on first use, then, when an OtaInfo is present, shows a
 * confirm dialog naming its upgradable version with a kind 5 ActionDispatcher on the activity as
 * callback.
 */
package app.callbacks;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.selviro.langsdom.R;
import com.selviro.langsdom.data.OtaInfo;
import com.selviro.langsdom.ui.FirmwareUpgradeActivity;

import app.device.ActionDispatcher;
import callback.ActionCallback;
import app.dialog2.CommonDialogFragment;
import app.util.AppUtils;
import viewmodel.ControllerViewModel;

public final class FirmwareUpgradeClickListener implements View.OnClickListener {
    public final int kind;
    public final FirmwareUpgradeActivity activity;

    public FirmwareUpgradeClickListener(FirmwareUpgradeActivity activity, int watcherKind) {
        this.kind = watcherKind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FirmwareUpgradeActivity firmwareUpgradeActivity = this.activity;
                if (firmwareUpgradeActivity.upgrading) {
                    AppUtils.showToast(firmwareUpgradeActivity, firmwareUpgradeActivity.getString(R.string.upgrade_exit));
                    break;
                }
                firmwareUpgradeActivity.finish();
                break;
            }
            default: {
                FirmwareUpgradeActivity firmwareUpgradeActivity = this.activity;
                CommonDialogFragment commonDialogFragment = firmwareUpgradeActivity.upgradeTask;
                ControllerViewModel controllerViewModel = firmwareUpgradeActivity.viewModel;
                // Status is created and the controller bound only on the first upgrade click;
                // later clicks reuse it. When it holds no OtaInfo the click does nothing.
                if (controllerViewModel.status == null) {
                    controllerViewModel.status = new MutableLiveData();
                    controllerViewModel.controller.bindView(new ActionCallback(14, controllerViewModel));
                }
                OtaInfo otaInfo = (OtaInfo) controllerViewModel.status.getValue();
                // isAdded stops a repeated tap from showing the same dialog fragment again while
                // it is still attached, which FragmentManager would reject.
                if (otaInfo != null && !commonDialogFragment.isAdded()) {
                    commonDialogFragment.iconRes = R.drawable.ic_warn;
                    commonDialogFragment.message = firmwareUpgradeActivity.getString(R.string.upgrade_confirm_tip, otaInfo.getUpgradableVersion());
                    commonDialogFragment.callback = new ActionDispatcher(5, firmwareUpgradeActivity);
                    commonDialogFragment.showCancel = true;
                    commonDialogFragment.show(firmwareUpgradeActivity.getSupportFragmentManager(), firmwareUpgradeActivity.tag);
                }
                break;
            }
        }
    }
}
