package callbacks;

import android.view.View;

import com.selviro.langsdom.ui.SplashActivity;

/**
 * The splash screen's timed steps, posted to SplashActivity.handler. Kind 0 (jumpRunnable): when
 * the start-up ad has loaded, the ad covers the splash and the skip step follows after the same
 * 2000 ms; without an ad the next screen opens. Kind 1 (skipRunnable): the next screen opens.
 */
public final class SplashRunnable implements Runnable {
    public final int kind;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                if (activity.adData != null && activity.binding != null) {
                    activity.binding.clAd.setVisibility(View.VISIBLE);
                    activity.handler.postDelayed(activity.skipRunnable, 2000L);
                    return;
                }
                activity.jumpHomePage();
                return;
            default:
                activity.jumpHomePage();
        }
    }
}
