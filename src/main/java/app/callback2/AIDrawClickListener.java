/*
 * Handles plain clicks on the AI drawing screen: action 0 closes the activity, and every other
 * code opens the shared tip dialog asking to confirm a delete.
 */
package app.callback2;

import android.view.View;

import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.langsdom.R;

import app.dialog.CommonDialogFragment;
import callbacks.CallbackDispatcher;

//AIDrawActivity

public final class AIDrawClickListener implements View.OnClickListener {
    public final int action;
    public final AIDrawActivity activity;

    public AIDrawClickListener(AIDrawActivity aIDrawActivity, int action) {
        this.action = action;
        this.activity = aIDrawActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AIDrawActivity activity = this.activity;

        switch (action) {
            case 0:
                int i10 = AIDrawActivity.DRAW_DEFAULT_MODE;
                activity.finish();
                return;

            default:
                CommonDialogFragment dialog = activity.tipDialog;

                // The isAdded check stops a repeated tap from showing the same fragment instance
                // while it is attached. Title, message and a CallbackDispatcher with code 15 are
                // set before show.
                if (!dialog.isAdded()) {
                    dialog.title = activity.getString(R.string.tip);
                    dialog.message = activity.getString(R.string.delete_confirm_tip);

                    dialog.callback = new CallbackDispatcher(15, activity);

                    String tag = activity.tag;
                    dialog.show(activity.getSupportFragmentManager(), tag);
                }
        }
    }
}
