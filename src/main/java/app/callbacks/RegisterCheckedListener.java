package app.callbacks;

import android.widget.CompoundButton;

import app.databinding.RegisterBinding;

import com.selviro.langsdom.ui.RegisterActivity;
import com.selviro.langsdom.ui.base.BaseActivity;

/**
 * Shows or hides the password (`action` 0 confirmation field, anything else password field) as its
 * checkbox changes.
 */
public final class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final RegisterActivity activity;

    public RegisterCheckedListener(RegisterActivity registerActivity, int i) {
        this.action = i;
        this.activity = registerActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        int a = this.action;
        BaseActivity b = this.activity;
        switch (a) {
            case 0: {
                //确认密码选择框
                int i = RegisterActivity.DEFAULT_INDEX;
                b.getClass();
                // Only a user tap changes the field. setChecked from code passes `isPressed` false
                // and is ignored.
                if (compoundButton.isPressed()) {
                    // 145 is text with the visible-password variation (1 | 144); 129 is text with
                    // the password variation (1 | 128). The cursor is then put back at the end of
                    // the text.
                    if (checked) {
                        ((RegisterBinding) b.binding).confirmPasswordInput.setInputType(145);
                    } else {
                        ((RegisterBinding) b.binding).confirmPasswordInput.setInputType(129);
                    }
                    ((RegisterBinding) b.binding).confirmPasswordInput.setSelection(((RegisterBinding) b.binding).confirmPasswordInput.getText().length());
                    break;
                } else {
                    return;
                }
            }
            default: {
                //密码选择框
                int i = RegisterActivity.DEFAULT_INDEX;
                b.getClass();
                if (compoundButton.isPressed()) {
                    if (checked) {
                        ((RegisterBinding) b.binding).passwordInput.setInputType(145);
                    } else {
                        ((RegisterBinding) b.binding).passwordInput.setInputType(129);
                    }
                    ((RegisterBinding) b.binding).passwordInput.setSelection(((RegisterBinding) b.binding).passwordInput.getText().length());
                    break;
                } else {
                    return;
                }
            }
        }
    }
}
