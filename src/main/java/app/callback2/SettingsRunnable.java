/*
 * Runnable for the settings screen with three behaviours. Code 0 shows the loading dialog. Code 1
 * hides loading, reloads the cached authorisation, restarts the FeatureAi SDK with its license and
 * refreshes the UI. Any other code dismisses the loading dialog.
 */
package app.callback2;

import app.assistant.SingletonHolderE;
import app.assistant.AuthManager;
import app.util.Logger;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.ui.SettingsActivity;

public final class SettingsRunnable implements java.lang.Runnable {

    public final SettingsActivity activity;

    public final int action;

    public SettingsRunnable(final SettingsActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SettingsActivity activity;
        switch (action) {
            case 0:
                activity = this.activity;
                activity.loadingDialogFragment.show(activity.getSupportFragmentManager(), activity.tag);
                break;
            case 1:
                activity = this.activity;
                int none_code = SettingsActivity.NONE_CODE;
                activity.hideLoading();
                AuthManager manager = SingletonHolderE.instance;
                // The SDK restart happens only when loadAuthCache returns true; refreshUi runs in
                // both cases.
                boolean isAuthValid = manager.loadAuthCache();
                if (isAuthValid) {
                    String license = manager.license;

                    // unInitSDK is called before initSDK with the same reloaded license, so the
                    // SDK is brought down and then up again.
                    FeatureAi.getInstance().unInitSDK(license);
                    FeatureAi.getInstance().initSDK(license);
                }
                activity.refreshUi();
                break;
            default:
                activity = this.activity;
                none_code = SettingsActivity.NONE_CODE;
                // Any exception from dismiss is caught and logged under the activity tag, so it
                // never leaves this runnable.
                try {
                    activity.loadingDialogFragment.dismiss();
                } catch (final Exception e) {
                    String tag = activity.tag;
                    String message = e.getMessage();
                    Logger.error(tag, message);
                }
                break;
        }
    }

}
