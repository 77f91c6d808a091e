/*
 * Toggles password visibility on the registration screen. Action 0 drives the confirm-password
 * field, and any other code drives the password field. Each change sets the field's input type to
 * one of two fixed values according to the checked state, then puts the cursor at the end of the
 * text.
 */
package app.callbacks;

import android.widget.CompoundButton;

import databinding.LangsdomRegisterBinding;

import com.selviro.langsdom.ui.RegisterActivity;
import com.selviro.langsdom.ui.base.BaseActivity;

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
                // Reacts only while the button is pressed, so checked-state changes made from code
                // without a touch leave the field as it is.
                if (compoundButton.isPressed()) {
                    if (checked) {
                        ((LangsdomRegisterBinding) b.binding).tvPasswordAgain.setInputType(145);
                    } else {
                        ((LangsdomRegisterBinding) b.binding).tvPasswordAgain.setInputType(129);
                    }
                    ((LangsdomRegisterBinding) b.binding).tvPasswordAgain.setSelection(((LangsdomRegisterBinding) b.binding).tvPasswordAgain.getText().length());
                    break;
                } else {
                    return;
                }
            }
            // Same steps as above, applied to the main password field.
            default: {
                //密码选择框
                int i = RegisterActivity.DEFAULT_INDEX;
                b.getClass();
                if (compoundButton.isPressed()) {
                    if (checked) {
                        ((LangsdomRegisterBinding) b.binding).tvPassword.setInputType(145);
                    } else {
                        ((LangsdomRegisterBinding) b.binding).tvPassword.setInputType(129);
                    }
                    ((LangsdomRegisterBinding) b.binding).tvPassword.setSelection(((LangsdomRegisterBinding) b.binding).tvPassword.getText().length());
                    break;
                } else {
                    return;
                }
            }
        }
    }
}
