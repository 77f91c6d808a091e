/*
 * Click handler for a voice-assistant dialog's choices. It dismisses the dialog and then, if the
 * dialog's activity reference is set, asks that activity to open a translation page. Index 0 opens
 * page 0, index 1 opens page 1, and any other index, negative ones included, opens page 2.
 */
package app.dialog;

import android.view.View;

import callbacks.CallbackDispatcher;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int index;
    public final VoiceAssistantDialogFragment dialog;

    public ChoiceClickListener(VoiceAssistantDialogFragment dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (this.index) {
            case 0:
                VoiceAssistantDialogFragment dialog = this.dialog;
                // The dialog is dismissed before the null check, so a click closes it even when no
                // activity is attached.
                dialog.dismiss();
                CallbackDispatcher activity = dialog.activity;
                if (activity != null) activity.openTranslationPage(0);
                break;
            case 1:
                dialog = this.dialog;
                dialog.dismiss();
                activity = dialog.activity;
                if (activity != null) activity.openTranslationPage(1);
                break;
            default:
                dialog = this.dialog;
                dialog.dismiss();
                activity = dialog.activity;
                if (activity != null) activity.openTranslationPage(2);
        }

    }
}
