/*
 * Switch listener for the settings screen. Code 0 stores the new state in
 * SettingsHolder.settings.logEnabled and under the voice_wake_up key. Any other code stores it in
 * debugEnabled and under auto_broadcast.
 */
package app.callback2;

import android.widget.CompoundButton;

import app.assistant.SettingsHolder;
import app.util.PrefsHelper;
import com.selviro.ai.ui.SettingsActivity;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;

    public SettingsCheckedListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (action)
        {
            case 0:
                int none_code = SettingsActivity.NONE_CODE;
                // isPressed filters out changes that were not made by a press, such as setChecked
                // when restoring saved state, so only a user's toggle writes settings.
                if (buttonView.isPressed()) {
                    SettingsHolder.settings.logEnabled = isChecked;
                    PrefsHelper prefs = PrefsHelper.getInstance();
                    prefs.editor.putBoolean("voice_wake_up", isChecked);
                    prefs.editor.apply();
                }
                break;
            default:
                none_code = SettingsActivity.NONE_CODE;
                if (buttonView.isPressed()) {
                    SettingsHolder.settings.debugEnabled = isChecked;
                    PrefsHelper prefs = PrefsHelper.getInstance();
                    prefs.editor.putBoolean("auto_broadcast", isChecked);
                    prefs.editor.apply();
                }
        }
    }

}
