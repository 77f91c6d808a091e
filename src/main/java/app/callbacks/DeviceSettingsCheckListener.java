/*
 * Turns the two work-mode switches on the device settings screen into work-mode commands, with the
 * action code telling the switches apart. For code 0, checked maps to ON. For the other switch,
 * checked maps to OFF. The chosen ListenMode is converted by name to a SwitchState and sent
 * through the view model's helper.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.selviro.langsdom.ui.DeviceSettingsActivity;

import mode.ListenMode;
import mode.SwitchState;

import viewmodel.ListenViewModel;

public final class DeviceSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final DeviceSettingsActivity activity;
    public final int action;

    public DeviceSettingsCheckListener(DeviceSettingsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        DeviceSettingsActivity activity = this.activity;
        ListenMode on = ListenMode.ON;
        ListenMode off = ListenMode.OFF;

        switch (action) {
            case 0:
                // On switch
                int defCode = DeviceSettingsActivity.DEFAULT_CODE;
                // Only user presses send a command; setChecked called from code leaves isPressed
                // false, so refreshing the switch does not resend a mode.
                boolean pressed = buttonView.isPressed();

                if (pressed) {
                    ListenViewModel viewModel = activity.viewModel;
                    ListenMode mode = isChecked ? on : off;
                    // valueOf by name needs SwitchState constants named like ListenMode's,
                    // otherwise it throws IllegalArgumentException.
                    viewModel.helper.setWorkMode(SwitchState.valueOf(mode.name()));
                }
                break;

            default:
                // Off switch
                int defCode2 = DeviceSettingsActivity.DEFAULT_CODE;
                boolean pressed2 = buttonView.isPressed();

                if (pressed2) {
                    ListenViewModel viewModel2 = activity.viewModel;
                    // Inverted mapping: checking this switch selects OFF and unchecking it selects
                    // ON.
                    ListenMode mode2 = isChecked ? off : on;
                    viewModel2.helper.setWorkMode(SwitchState.valueOf(mode2.name()));
                }
                break;
        }
    }
}
