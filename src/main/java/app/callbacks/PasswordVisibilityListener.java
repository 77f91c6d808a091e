/*
 * Switches a password field between two input types when its check box changes: kind 0 controls
 * the old password field and any other kind the new one. The checked state picks one input-type
 * value and the unchecked state the other, and the cursor is then moved to the end of the text.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.selviro.langsdom.ui.EditPasswordActivity;
import com.selviro.langsdom.ui.base.BaseActivity;

import databinding.EditPasswordBinding;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final EditPasswordActivity activity;

    public PasswordVisibilityListener(EditPasswordActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int kind = this.kind;
        BaseActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = EditPasswordActivity.NO_ID;
                // Only changes made while the button reports isPressed are applied, so a checked
                // change that happens without a press leaves the field as it is.
                if (button.isPressed()) {
                    if (isChecked) {
                        ((EditPasswordBinding) activity.binding).tvOldPassword.setInputType(0x91);
                    } else {
                        ((EditPasswordBinding) activity.binding).tvOldPassword.setInputType(0x81);
                    }
                    ((EditPasswordBinding) activity.binding).tvOldPassword.setSelection(((EditPasswordBinding) activity.binding).tvOldPassword.getText().length());
                }
                break;
            }
            default: {
                int i = EditPasswordActivity.NO_ID;
                if (button.isPressed()) {
                    if (isChecked) {
                        ((EditPasswordBinding) activity.binding).tvNewPassword.setInputType(0x91);
                    } else {
                        ((EditPasswordBinding) activity.binding).tvNewPassword.setInputType(0x81);
                    }
                    ((EditPasswordBinding) activity.binding).tvNewPassword.setSelection(((EditPasswordBinding) activity.binding).tvNewPassword.getText().length());
                }
                break;
            }
        }
    }
}
