/*
 * Click handler for the AI chat screen that picks its behaviour from an action code fixed at
 * construction. Code 0 closes the activity; any other code opens the activity's session dialog
 * asking to confirm a deletion, with its answer routed through a CallbackDispatcher of kind 16.
 */
package app.callback2;

import android.view.View;

import app.analytics.CallbackDispatcher;
import com.selviro.ai.ui.AIChatActivity;
import com.selviro.langsdom.R;

public final class AIChatClickListener implements View.OnClickListener {

    public final AIChatActivity activity;

    public final int action;

    public AIChatClickListener(final AIChatActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AIChatActivity activity;
        switch (action)
        {
            case 0:
                activity = this.activity;
                int none_mode = AIChatActivity.DEFAULT_MODE;
                activity.finish();
                break;
            default:
                activity = this.activity;
                // The isAdded check stops a second tap from showing the same dialog fragment again
                // while it is already attached.
                if (!activity.sessionDialog.isAdded()) {
                    activity.sessionDialog.title = activity.getString(R.string.tip);
                    activity.sessionDialog.message = activity.getString(R.string.delete_confirm_tip);
                    activity.sessionDialog.callback = new CallbackDispatcher(16, activity);
                    activity.sessionDialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
        }

    }

}
