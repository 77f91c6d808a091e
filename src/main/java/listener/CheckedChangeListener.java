package listener;

import android.widget.CompoundButton;

import com.selviro.langsdom.ui.LoginActivity;

/**
 * The login screen's password preview box (kind 3): checked shows the password as plain text,
 * unchecked hides it again; the cursor goes back to the end. Only a user's tap changes the field.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;
    public final int kind;

    public CheckedChangeListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!button.isPressed() || activity.binding == null) {
            return;
        }
        // 145: text with the visible-password variation; 129: text with the password variation.
        activity.binding.tvPassword.setInputType(checked ? 145 : 129);
        activity.binding.tvPassword.setSelection(activity.binding.tvPassword.getText().length());
    }
}
