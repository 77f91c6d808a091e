/*
 * Click listener for the simultaneous-interpretation detail screen: mode 0 closes it, and any
 * other mode asks for confirmation before a delete.
 */
package app.callback2;

import android.view.View;

import com.selviro.ai.ui.SimulInterpShowActivity;
import com.selviro.langsdom.R;

import app.dialog.CommonDialogFragment;

public final class SimulInterpShowClickListener implements View.OnClickListener {
    public final int mode;
    public final SimulInterpShowActivity activity;

    public SimulInterpShowClickListener(SimulInterpShowActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SimulInterpShowActivity activity;
        int unused;
        switch (mode) {
            case 0:
                unused = SimulInterpShowActivity.I;
                activity = this.activity;
                activity.finish();
                return;
            default:
                // Confirm deletion
                activity = this.activity;
                CommonDialogFragment dialog = activity.dialog;
                // The confirmation dialog is set up and shown only if not already added, and
                // confirming goes to a CallbackRouter kind 4 holding the activity.
                if (!dialog.isAdded()) {
                    dialog.title = activity.getString(R.string.tip);
                    dialog.message = activity.getString(R.string.delete_confirm_tip);
                    dialog.callback = new CallbackRouter(4, activity);
                    dialog.show(activity.getSupportFragmentManager(), activity.tag);
                }

        }
    }
}
