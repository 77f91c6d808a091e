package widget;

import android.widget.CompoundButton;

import com.selviro.langsdom.ui.DeviceFindActivity;

import state.EarState;

/**
 * Switches of the find-my-earbuds screen. Kind 2 is the "near find" switch: a tap that checks it
 * makes the earbuds ring (the view model plays the ring tone and marks both sides RINGING), a tap
 * that unchecks it stops the ringing. Only user taps act: DeviceFindObserver sets the switch from
 * the earbuds' state without a press, and that must not send the state back.
 */
public final class DeviceFindCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DeviceFindActivity activity;
    public final int kind;

    public DeviceFindCheckListener(DeviceFindActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        activity.viewModel.updateRinging(isChecked ? EarState.RINGING : EarState.NORMAL);
    }
}
