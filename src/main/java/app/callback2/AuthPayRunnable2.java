/*
 * Runnable that ends a payment attempt on the pay screen by hiding the loading dialog and showing
 * a tip. The mode chosen at construction picks the case: 0 reports failure, 1 reports
 * cancellation, and any other value reports failure.
 */
package app.callback2;

import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.langsdom.R;

public final class AuthPayRunnable2 implements Runnable {
    public final int mode;
    public final AuthPayActivity activity;

    public AuthPayRunnable2(AuthPayActivity authPayActivity, int i) {
        this.mode = i;
        this.activity = authPayActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        AuthPayActivity authPayActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = AuthPayActivity.DEFAULT_INDEX;
                // Mode 0 does nothing at all once the fragment manager has saved state, so no
                // dialog is shown after that point. Only this case clears paymentPending; modes 1
                // and the default neither check saved state nor touch that flag.
                if (!authPayActivity.getSupportFragmentManager().isStateSaved()) {
                    authPayActivity.paymentPending = false;
                    authPayActivity.hideLoadingDialog();
                    authPayActivity.showTipDialog(authPayActivity.getString(R.string.payment_failed), null);
                }
                break;
            case 1:
                int i3 = AuthPayActivity.DEFAULT_INDEX;
                authPayActivity.hideLoadingDialog();
                authPayActivity.showTipDialog(authPayActivity.getString(R.string.pay_cancel), null);
                break;
            default:
                int i4 = AuthPayActivity.DEFAULT_INDEX;
                authPayActivity.hideLoadingDialog();
                authPayActivity.showTipDialog(authPayActivity.getString(R.string.payment_failed), null);
                break;
        }
    }
}
