/*
 * Finishes a payment attempt on the auth-pay screen. The activity is taken from the payload of the
 * held CallbackDispatcher and its loading dialog is hidden. Then code 0 shows a payment-failed
 * tip, while any other code may log an analytics event and shows a success tip whose callback is a
 * dispatcher of kind 19 wrapping the same held dispatcher.
 */
package app.callback2;

import android.content.Context;

import analytics.dispatch.Analytics;
import app.assistant.ExecutorHolder;
import com.bumptech.glide.manager.r_2;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.langsdom.R;
import callbacks.CallbackDispatcher;

import java.util.HashMap;

public final class AuthPayRunnable implements java.lang.Runnable {

    public final CallbackDispatcher activity;

    public final int action;

    public AuthPayRunnable(final CallbackDispatcher activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AuthPayActivity activity;
        switch (action) {
            case 0:
                activity = (AuthPayActivity) this.activity.payload;
                int code = AuthPayActivity.DEFAULT_CODE;
                activity.hideLoadingDialog();
                activity.showTipDialog(activity.getString(R.string.payment_failed), null);
                break;
            default:
                activity = (AuthPayActivity) this.activity.payload;
                code = AuthPayActivity.DEFAULT_CODE;
                activity.hideLoadingDialog();
                final r_2 instance = ExecutorHolder.smallPool;
                // The analytics event is sent only when this flag on ExecutorHolder.smallPool is
                // set; the params map carries a fixed count of 1.
                if (instance.b) {
                    final HashMap params = new HashMap<>();
                    params.put("count", 1);
                    Analytics.trackEvent((Context) instance.d, "device_activation_payment_success", params);
                }
                activity.showTipDialog(activity.getString(R.string.auth_success), new app.analytics.CallbackDispatcher(19, this.activity));
                break;
        }
    }

}
