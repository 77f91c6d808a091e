/*
 * Feeds summary dialog actions and progress reports back into CallTransSummaryActivity. Confirming
 * asks the activity for a summary. Progress updates rewrite the loading dialog's message with an
 * estimated time, and a finished summary closes that dialog and shows the result.
 */
package app.callback2;

import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.langsdom.R;

import app.dialog.DialogCallback;
import app.dialog.LoadingDialogFragment;
import app.tasks.TaskRunnable;

//CallTransSummaryActivity

public final class CallSummaryCallback implements DialogCallback {
    public final CallTransSummaryActivity activity;

    public CallSummaryCallback(CallTransSummaryActivity callTransSummaryActivity) {
        this.activity = callTransSummaryActivity;
    }

    @Override
    public void onConfirm() {
        CallTransSummaryActivity.requestSummary(this.activity);
    }

    @Override
    public void onCancel() {
    }

    /**
     * eta is divided by 1000 into whole seconds, then split into minutes and leftover seconds. For
     * example, 125000 gives 125, so 2 minutes and 5 seconds; 59999 gives 59, with no minute part.
     */
    public void updateProgress(int eta) {
        StringBuilder sb = new StringBuilder(this.activity.getString(R.string.estimated_need));

        int totalSeconds = eta / 1000;

        int minute = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        if (minute > 0) {
            sb.append(minute).append(this.activity.getString(
                    R.string.minute));
        }

        if (seconds > 0) {
            sb.append(this.activity.getString(
                    R.string.second, String.valueOf(seconds)));
        }

        String text = this.activity.getString(
                R.string.summary_loading_tip);
        // Below one whole second the estimate is dropped and only the loading tip is shown.
        // Otherwise the estimate comes first, then a newline, then the tip.
        if (totalSeconds > 0) {
            text = sb.append('\n').append(text).toString();
        }

        LoadingDialogFragment fragment = this.activity.loadingDialog;
        fragment.message = text;

        // message is always set, but the refresh through TaskRunnable 28 runs on the UI thread
        // only when the fragment has a binding and is added.
        if (fragment.binding != null) {
            if (fragment.isAdded()) {
                Runnable runnable = new TaskRunnable(28, fragment);
                fragment.requireActivity().runOnUiThread(runnable);
            }
        }
    }

    /**
     * The loading dialog is dismissed before the result dialog is shown with false as its flag.
     */
    public void showSummary(String summary) {
        LoadingDialogFragment loadingDialog = this.activity.loadingDialog;
        loadingDialog.dismiss();
        CallTransSummaryActivity.showResultDialog(this.activity, false, summary);
    }
}
