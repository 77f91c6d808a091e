package callbacks;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.selviro.langsdom.ui.RetrievePasswordActivity;

/**
 * The password preview boxes of the retrieve-password screen: kind 0 the confirmation field, any
 * other kind the new-password field. Checked shows the text, unchecked hides it; the cursor goes
 * back to the end. Only a user's tap changes the field.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RetrievePasswordActivity activity;
    public final int kind;

    public CheckedChangeListener(RetrievePasswordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!button.isPressed() || activity.binding == null) {
            return;
        }
        EditText field = kind == 0 ? activity.binding.tvPasswordAgain : activity.binding.tvPassword;
        // 145: text with the visible-password variation; 129: text with the password variation.
        field.setInputType(checked ? 145 : 129);
        field.setSelection(field.getText().length());
    }
}
