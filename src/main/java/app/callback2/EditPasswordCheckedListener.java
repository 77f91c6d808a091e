/*
 * Checkbox listener on the edit-password screen that switches a password field between masked and
 * readable text. Mode 0 drives the password field, and any other mode drives the confirmation
 * field. A change takes effect only when it comes from the user pressing the button. After each
 * switch, the cursor is moved to the end of the text.
 */
package app.callback2;

import android.widget.CompoundButton;
import android.widget.EditText;

import bindings.EditPasswordBinding;
import com.selviro.ai.ui.EditPasswordActivity;
import com.selviro.ai.ui.base.BaseActivity;

public final class EditPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final EditPasswordActivity activity;

    public EditPasswordCheckedListener(EditPasswordActivity editPasswordActivity, int i) {
        this.mode = i;
        this.activity = editPasswordActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i;
        int i2;
        int i3 = this.mode;
        BaseActivity baseActivity = this.activity;
        switch (i3) {
            case 0:
                int i4 = EditPasswordActivity.DEFAULT_TYPE;
                baseActivity.getClass();
                // isPressed is false for checked-state changes made from code through setChecked,
                // so those leave the field's input type unchanged.
                if (compoundButton.isPressed()) {
                    if (z) {
                        // 145 is text with the visible-password variation and 129 is text with the
                        // password variation. So a checked box shows the characters and an
                        // unchecked box masks them.
                        i = 145;
                    } else {
                        i = 129;
                    }
                    ((EditPasswordBinding) baseActivity.binding).tvPassword.setInputType(i);
                    EditText editText = ((EditPasswordBinding) baseActivity.binding).tvPassword;
                    // After the type change, the cursor is placed at the text length, for example
                    // at 8 for an eight-character password, so typing continues at the end.
                    editText.setSelection(editText.getText().length());
                    break;
                }
                break;
            default:
                int i5 = EditPasswordActivity.DEFAULT_TYPE;
                baseActivity.getClass();
                if (compoundButton.isPressed()) {
                    if (z) {
                        i2 = 145;
                    } else {
                        i2 = 129;
                    }
                    ((EditPasswordBinding) baseActivity.binding).tvPasswordAgain.setInputType(i2);
                    EditText editText2 = ((EditPasswordBinding) baseActivity.binding).tvPasswordAgain;
                    editText2.setSelection(editText2.getText().length());
                    break;
                }
                break;
        }
    }
}
