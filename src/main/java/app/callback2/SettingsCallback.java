/*
 * Callback for the licence flow on the settings screen, acting as both AuthCallback and
 * SettingsConfirmCallback. onConfirm2 returns early when checkDeviceReady is true; otherwise it
 * shows a tip dialog whose callback is a SettingsConfirmListener. onSuccess2 updates the
 * server-type and start-auth rows and then starts a background thread. onFail refreshes the UI and
 * reports the failure code and message.
 */
package app.callback2;

import app.assistant.AuthCallback;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;
import app.assistant.SettingsHolder;
import app.assistant.SingletonHolderE;
import app.dialog.CommonDialogFragment;
import app.tasks.TaskRunnable;
import databinding.SettingsBinding;
import config.AiModelConstants;

public final class SettingsCallback implements AuthCallback, SettingsConfirmCallback {
    public final SettingsActivity activity;

    public SettingsCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm2() {
        SettingsActivity baseActivity = this.activity;
        // When checkDeviceReady returns true, the method ends here with no dialog.
        if (SettingsActivity.checkDeviceReady(baseActivity)) {
            return;
        }
        
        CommonDialogFragment dialog = baseActivity.tipDialogFragment;
        // The dialog's fields are set only when it is not already added, so an open dialog is not
        // reconfigured.
        if (!dialog.isAdded()) {
            dialog.title = baseActivity.getString(R.string.tip);
            dialog.message = baseActivity.getString(R.string.ai_switch_license_tip);
            dialog.confirmText = baseActivity.getString(R.string.ai_scanning);
            dialog.callback = new SettingsConfirmListener(baseActivity);
            dialog.show(baseActivity.getSupportFragmentManager(), baseActivity.tag);
        }
    }

    @Override
    public void onSuccess2() {
        boolean z = SettingsHolder.settings.showAdvanced;
        BaseActivity baseActivity2 = this.activity;
        if (z) {
            // With the setting enabled, the server-type row is visible only when the licence
            // covers both regions (REGION_ALL). 8 is GONE and 0 is VISIBLE.
            int i = SingletonHolderE.instance.authStatus == AiModelConstants.REGION_ALL ? 1 : 0;
            int i2 = SettingsActivity.NONE_CODE;
            ((SettingsBinding) baseActivity2.binding).llServerType.setVisibility(i == 0 ? 8 : 0);
        }
        int i4 = SettingsActivity.NONE_CODE;
        ((SettingsBinding) baseActivity2.binding).llStartAuth.setVisibility(8);
        // Runs TaskRunnable code 22 with this callback on a new plain Thread, off the UI thread.
        new Thread(new TaskRunnable(22, this)).start();
    }

    @Override
    public void onFail(int i, String str) {
        int i2 = SettingsActivity.NONE_CODE;
        SettingsActivity baseActivity = this.activity;
        // The UI is refreshed before the result for code i and message str is shown.
        baseActivity.refreshUi();
        SettingsActivity.showAuthResult(baseActivity, i, str);
    }
}
