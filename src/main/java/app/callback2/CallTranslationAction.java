/*
 * Runnable for the call-translation screen whose mode picks one step. Mode 0 reposts mode 1 onto
 * the UI thread, mode 1 scrolls the message list to its last item, mode 2 shows the activity's
 * translationCallback dialog, and any other mode dismisses that dialog.
 */
package app.callback2;

import com.selviro.ai.ui.CallTranslationActivity;

import databinding.CallTranslationBinding;
import app.util.Logger;

public final class CallTranslationAction implements Runnable {
    public final int mode;
    public final CallTranslationActivity activity;

    public CallTranslationAction(CallTranslationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        CallTranslationActivity activity;
        int unused;
        switch (mode) {
            case 0:
                unused = CallTranslationActivity.O;
                activity = this.activity;
                // A new instance with mode 1 is posted, so the scroll itself always runs on the UI
                // thread whichever thread ran mode 0.
                activity.runOnUiThread(new CallTranslationAction(activity, 1));
                return;
            case 1:
                unused = CallTranslationActivity.O;
                activity = this.activity;
                if (activity.binding != null) {
                    // Scroll to the last message once
                    int lastPosition = activity.messageAdapter.getItemCount() - 1;
                    // activity.index remembers the last position scrolled to, so a repeat run with
                    // an unchanged item count does not scroll again; with 5 items the list scrolls
                    // to position 4 once.
                    if (activity.index != lastPosition) {
                        activity.index = lastPosition;
                        ((CallTranslationBinding) activity.binding).rvContent.scrollToPosition(lastPosition);
                    }

                }
                return;
            case 2:
                activity = this.activity;
                activity.translationCallback.show(activity.getSupportFragmentManager(), activity.tag);
                return;
            default:
                unused = CallTranslationActivity.O;
                activity = this.activity;
                try {
                    // Any exception from dismiss is logged with its message instead of
                    // propagating.
                    activity.translationCallback.dismiss();
                } catch (Exception e) {
                    Logger.error(activity.tag, e.getMessage());
                }

        }
    }
}
