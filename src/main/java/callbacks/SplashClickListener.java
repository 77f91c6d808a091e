package callbacks;

import android.text.TextUtils;
import android.view.View;

import com.selviro.langsdom.ui.SplashActivity;

import app.telemetry.AnalyticsDispatcher;

/**
 * The splash screen's taps. Kind 0 (tv_skip): the pending steps are dropped and the next screen
 * opens. Kind 1 (iv_ad): the same, then the ad's page opens above it when the ad has a link.
 */
public final class SplashClickListener implements View.OnClickListener {
    public final int kind;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SplashActivity activity = this.activity;
        activity.handler.removeCallbacks(activity.jumpRunnable);
        activity.handler.removeCallbacks(activity.skipRunnable);
        switch (kind) {
            case 0:
                activity.jumpHomePage();
                return;
            default:
                String url = activity.adData == null ? null : activity.adData.getUrl();
                activity.jumpHomePage();
                if (!TextUtils.isEmpty(url)) {
                    AnalyticsDispatcher.openWebPage(activity, "", url);
                }
        }
    }
}
