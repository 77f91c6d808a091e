/*
 * Handles clicks on the call translation screen: action 0 closes the activity, action 1 opens the
 * language popup with argument 1, and any other code opens it with argument 2.
 */
package app.callback2;

import android.view.View;

import com.selviro.ai.ui.CallTranslationActivity;

//CallTranslationActivity

public final class CallTranslationClickListener implements View.OnClickListener {
    public final int action;
    public final CallTranslationActivity activity;

    public CallTranslationClickListener(CallTranslationActivity callTranslationActivity, int action) {
        this.action = action;
        this.activity = callTranslationActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CallTranslationActivity activity = this.activity;

        switch (action) {
            case 0:
                activity.viewModel.sessionManager.getClass();
                activity.finish();
                return;

            case 1:
                int i11 = CallTranslationActivity.MAX_UNUSED_PLACEHOLDER;
                // The clicked view is passed along as the popup's first argument, and the second
                // argument tells the two popups apart.
                activity.showLanguagePopup(view, 1);
                return;

            default:
                i11 = CallTranslationActivity.MAX_UNUSED_PLACEHOLDER;
                activity.showLanguagePopup(view, 2);
        }
    }
}
