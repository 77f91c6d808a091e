package toggle;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.selviro.ai.ui.LoginActivity;

import databinding.LoginBinding;

/**
 * The password preview box of the AI module's login screen (kind 1). Checked shows the password,
 * unchecked hides it; the cursor goes back to the end. Only a user's tap changes the field.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;
    public final int kind;

    public CheckedChangeListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!button.isPressed()) {
            return;
        }
        EditText field = ((LoginBinding) activity.binding).tvPassword;
        // 145: text with the visible-password variation; 129: text with the password variation.
        field.setInputType(checked ? 145 : 129);
        field.setSelection(field.getText().length());
    }
}
