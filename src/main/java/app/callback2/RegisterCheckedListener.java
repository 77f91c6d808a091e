/*
 * Checkbox listener on the registration screen that toggles whether a password field shows its
 * characters. Mode 0 controls the password field, and any other mode controls the repeat field.
 * Only user presses take effect, and the cursor is put back at the end after every switch.
 */
package app.callback2;

import android.widget.CompoundButton;
import android.widget.EditText;

import databinding.RegisterBinding;
import com.selviro.ai.ui.RegisterActivity;
import com.selviro.ai.ui.base.BaseActivity;

public final class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterCheckedListener(RegisterActivity registerActivity, int i) {
        this.mode = i;
        this.activity = registerActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i;
        int i2;
        int i3 = this.mode;
        BaseActivity baseActivity = this.activity;
        switch (i3) {
            case 0:
                int i4 = RegisterActivity.DEFAULT_TAB;
                baseActivity.getClass();
                // Checked-state changes made from code do not pass this press check, so they leave
                // the field's input type alone.
                if (compoundButton.isPressed()) {
                    if (z) {
                        // 145 is text with the visible-password variation and 129 is text with the
                        // password variation. Checked reveals the text and unchecked hides it.
                        i = 145;
                    } else {
                        i = 129;
                    }
                    ((RegisterBinding) baseActivity.binding).tvPassword.setInputType(i);
                    EditText editText = ((RegisterBinding) baseActivity.binding).tvPassword;
                    // The selection is set to the text length so the cursor stays after the last
                    // character, for example at 10 for ten characters.
                    editText.setSelection(editText.getText().length());
                    break;
                }
                break;
            default:
                int i5 = RegisterActivity.DEFAULT_TAB;
                baseActivity.getClass();
                if (compoundButton.isPressed()) {
                    if (z) {
                        i2 = 145;
                    } else {
                        i2 = 129;
                    }
                    ((RegisterBinding) baseActivity.binding).tvPasswordAgain.setInputType(i2);
                    EditText editText2 = ((RegisterBinding) baseActivity.binding).tvPasswordAgain;
                    editText2.setSelection(editText2.getText().length());
                    break;
                }
                break;
        }
    }
}
