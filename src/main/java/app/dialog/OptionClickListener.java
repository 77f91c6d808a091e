/*
 * Maps a tapped option row of VoiceAssistantDialog to a screen. Every option dismisses the dialog
 * first, and then asks the controller, if one is set, to open screen 0, 1 or 2.
 */
package app.dialog;

import android.view.View;

import app.callback2.AIHomeNavigator;

public final class OptionClickListener implements View.OnClickListener {

    public final VoiceAssistantDialog fragment;

    public final int option;

    public OptionClickListener(VoiceAssistantDialog fragment, int option) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0: {
                VoiceAssistantDialog fragment = this.fragment;
                fragment.dismiss();
                AIHomeNavigator controller = fragment.controller;
                if (controller != null) {
                    controller.openScreen(0);
                }
                break;
            }
            case 1: {
                VoiceAssistantDialog fragment = this.fragment;
                fragment.dismiss();
                AIHomeNavigator controller = fragment.controller;
                if (controller != null) {
                    controller.openScreen(1);
                }

                break;
            }
            // Any option number other than 0 or 1 opens screen 2. With no controller set, a tap
            // only closes the dialog.
            default: {

                VoiceAssistantDialog fragment = this.fragment;
                fragment.dismiss();
                AIHomeNavigator controller2 = fragment.controller;
                if (controller2 != null) {
                    controller2.openScreen(2);
                }
                break;
            }
        }
    }
}
