/*
 * Connects the re-summary confirmation and the summary request to the activity's loading dialog.
 * Confirming starts a summary request. updateEstimate rewrites the loading text with a time
 * estimate, and onSummaryResult closes the loading dialog and shows the result tip.
 */
package app.callback2;

import app.dialog.DialogCallback;
import app.dialog.LoadingDialogFragment;
import app.tasks.TaskRunnable;

import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.langsdom.R;

public final class RecordSummaryDialogListener implements DialogCallback {
    public final RecordSummaryActivity activity;

    public RecordSummaryDialogListener(RecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        RecordSummaryActivity.requestSummary(this.activity);
    }

    /**
     * The argument is in milliseconds and is truncated to whole seconds, so 1999 gives 1 second.
     * Zero parts are left out: 60000 shows only the minute part, and any value under 1000 shows
     * just the loading tip with no estimate line.
     */
    public void updateEstimate(int i) {
        RecordSummaryActivity act = this.activity;
        StringBuilder sb = new StringBuilder(act.getString(R.string.estimated_need));
        // For example, 125000 gives 125 seconds, which is 2 minutes and 5 seconds.
        int totalSeconds = i / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        if (minutes > 0) {
            sb.append(minutes).append(act.getString(R.string.minute));
        }
        if (seconds > 0) {
            sb.append(act.getString(R.string.second, String.valueOf(seconds)));
        }
        String tip = act.getString(R.string.summary_loading_tip);
        if (totalSeconds > 0) {
            tip = sb.append('\n').append(tip).toString();
        }
        LoadingDialogFragment dialog = act.loadingDialog;
        // The message field is set even when the refresh below is skipped.
        dialog.message = tip;
        // Only refresh the shown text while the dialog's view exists
        if (dialog.binding != null && dialog.isAdded()) {
            dialog.requireActivity().runOnUiThread(new TaskRunnable(28, dialog));
        }
    }

    public void onSummaryResult(String s) {
        RecordSummaryActivity act = this.activity;
        // The loading dialog is dismissed before the result tip is shown with false and the
        // received text.
        act.loadingDialog.dismiss();
        RecordSummaryActivity.showResultTip(act, false, s);
    }
}
