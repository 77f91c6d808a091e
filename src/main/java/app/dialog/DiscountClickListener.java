/*
 * Handles clicks on DiscountDialog's two buttons. Action 0 closes the dialog and then asks the
 * host's activity to activate the discount; any other action only closes it. Dismissing first
 * means the dialog closes even when no host is set.
 */
package app.dialog;

import android.view.View;

import app.callback2.AuthPayFailureHandler;

public final class DiscountClickListener implements View.OnClickListener {
    public final int action;
    public final DiscountDialog dialog;

    public DiscountClickListener(DiscountDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                final AuthPayFailureHandler host = dialog.host;
                if (host == null) return;
                host.activity.activateDiscount();
                break;
            default:
                 dialog.dismiss();
                 break;
        }
    }
}
