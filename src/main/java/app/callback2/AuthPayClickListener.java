package app.callback2;

import android.view.View;

import com.selviro.ai.ui.AuthPayActivity;

/**
 * Plain clicks of the licence purchase screen. Action 0 is the back arrow: it goes through
 * autoApplyDiscount, which leaves the screen once the discount offer has been shown and offers it
 * otherwise. Action 1 is a price card or the free trial row: the tapped view becomes the selection.
 */
public final class AuthPayClickListener implements View.OnClickListener {

    public final AuthPayActivity activity;

    public final int action;

    public AuthPayClickListener(final AuthPayActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.autoApplyDiscount();
                break;
            default:
                activity.selectOneCharge(view);
                break;
        }
    }
}
