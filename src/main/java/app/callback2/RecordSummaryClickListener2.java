/*
 * Handles clicks on the record summary popup menu, with the kind fixed at construction. Every
 * branch dismisses the popup first and then shows a dialog that the activity owns. Kind 0 opens
 * the rename edit dialog, kind 1 asks to confirm deletion, and any other kind asks to confirm a
 * new summary. Kinds 1 and above share the activity's single tip dialog and fill in its title,
 * message and callback again on every show.
 */
package app.callback2;

import android.view.View;
import android.widget.PopupWindow;

import app.dialog.CommonDialogFragment;
import app.dialog.EditDialogFragment;
import app.analytics.CallbackDispatcher;

import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.langsdom.R;

public final class RecordSummaryClickListener2 implements View.OnClickListener {
    public final int kind;
    public final RecordSummaryActivity activity;
    public final PopupWindow window;

    public RecordSummaryClickListener2(RecordSummaryActivity activity, PopupWindow window, int i) {
        kind = i;
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        int k = kind;
        PopupWindow w = window;
        RecordSummaryActivity act = activity;
        switch (k) {
            case 0: {
                int i = RecordSummaryActivity.DEFAULT_TAB;
                // The popup is closed before the isAdded check, so it closes even when the dialog
                // is already showing.
                w.dismiss();
                EditDialogFragment dialog = act.textHolder;
                if (!dialog.isAdded()) {
                    dialog.title = act.getString(R.string.record_name);
                    dialog.hint = act.getString(R.string.please_input_record_name);
                    // MultiCallbackHandler with 5 receives the edit dialog's result.
                    dialog.callback = new MultiCallbackHandler(5, act);
                    dialog.show(act.getSupportFragmentManager(), act.tag);
                }
                return;
            }
            case 1: {
                int i = RecordSummaryActivity.DEFAULT_TAB;
                w.dismiss();
                CommonDialogFragment dialog = act.tipDialog;
                if (!dialog.isAdded()) {
                    dialog.title = act.getString(R.string.tip);
                    dialog.message = act.getString(R.string.delete_confirm_tip);
                    // This CallbackDispatcher is the app.analytics class, built with 29 and the
                    // activity.
                    dialog.callback = new CallbackDispatcher(29, act);
                    dialog.show(act.getSupportFragmentManager(), act.tag);
                }
                return;
            }
            default: {
                int i = RecordSummaryActivity.DEFAULT_TAB;
                w.dismiss();
                CommonDialogFragment dialog = act.tipDialog;
                if (!dialog.isAdded()) {
                    dialog.title = act.getString(R.string.tip);
                    dialog.message = act.getString(R.string.re_summary_confirm_tip);
                    // The confirm path of this listener calls
                    // RecordSummaryActivity.requestSummary.
                    dialog.callback = new RecordSummaryDialogListener(act);
                    dialog.show(act.getSupportFragmentManager(), act.tag);
                }
                return;
            }
        }
    }
}
