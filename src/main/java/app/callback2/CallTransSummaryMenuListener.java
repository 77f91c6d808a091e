/*
 * Handles taps on the three items of the overflow popup on the call summary screen. Every branch
 * first closes the shared PopupWindow. It then sets up one of the activity's reusable dialogs and
 * shows it with the activity's tag: a rename edit dialog, a delete confirmation or a re-summary
 * confirmation. A dialog is changed and shown only when it is not already added, so tapping while
 * it is open just closes the popup.
 */
package app.callback2;

import android.view.View;
import android.widget.PopupWindow;

import app.callback.CallbackAdapter;
import app.callback.CallbackHub;
import app.dialog.CommonDialogFragment;
import app.dialog.EditDialogFragment;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.langsdom.R;

/** Items within the top-right overflow PopupWindow on the call translation/summary screen. */
public final class CallTransSummaryMenuListener implements View.OnClickListener {

    private final int action;
    private final CallTransSummaryActivity activity;
    /**
     * The popup that contains this item, passed in by its creator so the item can close it.
     */
    private final PopupWindow window;

    public CallTransSummaryMenuListener(CallTransSummaryActivity activity, PopupWindow window, int action) {
        this.action = action;
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PopupWindow window = this.window;
        CallTransSummaryActivity activity = this.activity;
        switch (action) {
            case 0:
                int i = CallTransSummaryActivity.DEFAULT_TYPE;
                // The popup is dismissed before the isAdded check, so it closes even when the
                // dialog is already showing.
                window.dismiss();
                EditDialogFragment playbackHelper = activity.playbackHelper;
                if (!playbackHelper.isAdded()) {
                    playbackHelper.title = activity.getString(R.string.record_name);
                    playbackHelper.hint = activity.getString(R.string.please_input_record_name);
                    // A CallbackAdapter built with code 18 and the activity receives this dialog's
                    // result.
                    CallbackAdapter callback = new CallbackAdapter(18, activity);
                    playbackHelper.callback = callback;
                    playbackHelper.show(activity.getSupportFragmentManager(), activity.tag);
                }
                break;
            case 1:
                int i2 = CallTransSummaryActivity.DEFAULT_TYPE;
                window.dismiss();
                CommonDialogFragment tipDialog = activity.tipDialog;
                if (!tipDialog.isAdded()) {
                    tipDialog.title = activity.getString(R.string.tip);
                    tipDialog.message = activity.getString(R.string.delete_confirm_tip);
                    // A CallbackHub built with code 26 and the activity becomes this
                    // confirmation's callback.
                    CallbackHub callback2 = new CallbackHub(26, activity);
                    tipDialog.callback = callback2;
                    tipDialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                break;
            // Any action other than 0 and 1 is re-summary. It reuses the same tipDialog as delete,
            // so title, message and callback are all reassigned here to replace what the delete
            // branch may have left.
            default:
                int i3 = CallTransSummaryActivity.DEFAULT_TYPE;
                window.dismiss();
                CommonDialogFragment tipDialog2 = activity.tipDialog;
                if (!tipDialog2.isAdded()) {
                    tipDialog2.title = activity.getString(R.string.tip);
                    tipDialog2.message = activity.getString(R.string.re_summary_confirm_tip);
                    tipDialog2.callback = new CallSummaryCallback(activity);
                    tipDialog2.show(activity.getSupportFragmentManager(), activity.tag);
                }
                break;
        }
    }
}
