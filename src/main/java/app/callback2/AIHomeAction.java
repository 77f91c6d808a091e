/*
 * Runnable that applies one of three home-screen UI changes, chosen by the mode given at
 * construction. Mode 0 shows the loading dialog, mode 1 hides it, and any other mode sets the
 * visibility of two home views from the global settings.
 */
package app.callback2;

import android.view.View;

import com.selviro.ai.ui.AIHomeActivity;

import app.assistant.AppSettings;
import app.assistant.SettingsHolder;
import databinding.HomeBinding;

public final class AIHomeAction implements Runnable {
    public final int mode;
    public final AIHomeActivity activity;

    public AIHomeAction(AIHomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AIHomeActivity activity = this.activity;
        switch (mode) {
            case 0:
                int unused = AIHomeActivity.Z;
                activity.showLoadingDialog();
                return;
            case 1:
                // 隐藏
                unused = AIHomeActivity.Z;
                activity.hideLoadingDialog();
                return;
            default:
                // Visibility depends on the server region and ad settings
                unused = AIHomeActivity.Z;
                View adView = ((HomeBinding) activity.binding).llAiDeepseek;
                AppSettings settings = SettingsHolder.settings;

                // 8 is View.GONE and 0 is View.VISIBLE. The llAiDeepseek view is hidden on an
                // overseas server or when ads are disabled, while the voice-assistant tip is
                // hidden only on an overseas server.
                adView.setVisibility((settings.overseasServer || !settings.adEnabled) ? 8 : 0);
                ((HomeBinding) activity.binding).llVoiceAssistantTip.setVisibility(settings.overseasServer ? 8 : 0);
        }
    }
}
