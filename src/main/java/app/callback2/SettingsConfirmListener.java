/*
 * Dialog and confirm callback for the settings licence flow, with two paths. Confirming sets mode
 * 1 and starts the QR scan. onConfirm2 sets mode 0 and requests device authorisation.
 */
package app.callback2;

import app.dialog.DialogCallback;
import com.selviro.ai.ui.SettingsActivity;
import app.assistant.AuthManager;
import app.assistant.SingletonHolderE;

public final class SettingsConfirmListener implements SettingsConfirmCallback, DialogCallback {
    public final SettingsActivity activity;

    public SettingsConfirmListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        SettingsActivity baseActivity = this.activity;
        baseActivity.mode = 1;
        SettingsActivity.startQrScan(baseActivity);
    }

    @Override
    public void onConfirm2() {
        SettingsActivity baseActivity = this.activity;
        // Returns early when checkDeviceReady is true. Otherwise it hides loading, sets mode 0 and
        // requests device auth with a CallbackDispatcher built with code 7 and this listener.
        boolean b = SettingsActivity.checkDeviceReady(baseActivity);
        
        if (b) {
            return;
        }
        baseActivity.hideLoading();
        baseActivity.mode = 0;
        AuthManager helper = SingletonHolderE.instance;
        callback.CallbackDispatcher callback = new callback.CallbackDispatcher(7, this);
        helper.requestDeviceAuth(callback);
    }

    @Override
    public void onCancel() {
    }
}
