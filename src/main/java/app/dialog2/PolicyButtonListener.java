/*
 * Handles both buttons of the privacy policy dialog, choosing its behavior from the action code
 * given at construction.
 */
package app.dialog2;

import android.content.SharedPreferences;
import android.view.View;

import com.selviro.langsdom.ui.SplashActivity;

import app.callback2.CallbackRouter;
import app.util.PrefsHelper;

public final class PolicyButtonListener implements View.OnClickListener {
    public final int action;
    public final PrivacyPolicyDialog dialog;

    public PolicyButtonListener(PrivacyPolicyDialog privacyPolicyDialog, int i) {
        this.action = i;
        this.dialog = privacyPolicyDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        PrivacyPolicyDialog privacyPolicyDialog = this.dialog;
        // Action 0 (agree) records consent and lets the splash screen continue; any other code
        // (disagree) finishes the splash activity. Both paths dismiss first and do nothing more
        // when the dialog has no host.
        switch (i) {
            case 0:
                privacyPolicyDialog.dismiss();
                CallbackRouter callbackRouter = privacyPolicyDialog.host;
                if (callbackRouter != null) {
                    PrefsHelper prefsHelper = PrefsHelper.getInstance();
                    SharedPreferences.Editor editor = prefsHelper.editor;
                    editor.putBoolean("is_agree_policy", true);
                    editor.apply();
                    // The host's target must be a SplashActivity; any other type makes this cast
                    // throw ClassCastException.
                    SplashActivity splashActivity = (SplashActivity) callbackRouter.target;
                    splashActivity.initSdks();
                    // The splash skip task is posted to run 2000 ms after the SDKs are
                    // initialised.
                    splashActivity.handler.postDelayed(splashActivity.skipRunnable, 2000L);
                    return;
                }
                return;
            default:
                privacyPolicyDialog.dismiss();
                CallbackRouter callbackRouter2 = privacyPolicyDialog.host;
                if (callbackRouter2 != null) {
                    ((SplashActivity) callbackRouter2.target).finish();
                    return;
                }
                return;
        }
    }
}
