/*
 * Re-evaluates an account screen's buttons and hints after each edit of a watched field.
 * afterTextChanged casts the stored activity to the screen its kind names and calls that screen's
 * own update methods. The other two watcher callbacks do nothing. Kind and activity are fixed at
 * construction, so one instance serves one screen.
 */
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Not an AppCompat class: the app's shared text watcher, kept under the name its callers import.
 * After each edit the screen re-evaluates its buttons; the kind picks the screen:
 * 1 bind phone, 2 edit email (AI), 3 edit password (AI), 4 edit phone (AI), 5 login (AI),
 * 6 machine translation (the translate button is active while there is input), 7 register (AI),
 * 8 retrieve password (AI), 9 edit email, 10 edit phone, 11 login, 12 register,
 * 13 retrieve password.
 */
public final class j2_2 implements TextWatcher {
    public final int kind;
    /**
     * The kind must match this object's class, since each case casts it. A mismatch throws
     * ClassCastException on the first edit.
     */
    public final Object activity;

    /**
     * Arguments come as (screen, kind), the reverse of the field order.
     */
    public j2_2(Object activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after the edit is applied, so the field already holds the new text when the screen's
     * methods run. Only case 6 reads s itself.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 1:
                com.selviro.ai.ui.BindPhoneActivity.updateConfirmButtonColor((com.selviro.ai.ui.BindPhoneActivity) activity);
                return;
            case 2:
                com.selviro.ai.ui.EditEmailActivity.updateEmailHintColor((com.selviro.ai.ui.EditEmailActivity) activity);
                return;
            // The user id colour updates first, then whether submit is enabled.
            case 3: {
                com.selviro.ai.ui.EditPasswordActivity editPassword = (com.selviro.ai.ui.EditPasswordActivity) activity;
                editPassword.updateUserIdColor();
                editPassword.updateSubmitEnabled();
                return;
            }
            case 4:
                com.selviro.ai.ui.EditPhoneActivity.updatePhoneHintColor((com.selviro.ai.ui.EditPhoneActivity) activity);
                return;
            case 5:
                ((com.selviro.ai.ui.LoginActivity) activity).updateLoginButton();
                return;
            // The translate button is selected while the field has any text. Deleting the last
            // character leaves length 0 and clears it.
            case 6:
                ((com.selviro.ai.ui.MachineTranslationActivity) activity).binding.tvTranslation.setSelected(s.length() > 0);
                return;
            case 7: {
                // Both the code button's colour and the register button's state update on each
                // edit.
                com.selviro.ai.ui.RegisterActivity register = (com.selviro.ai.ui.RegisterActivity) activity;
                register.updateGetVcodeColor();
                register.updateRegisterButtonState();
                return;
            }
            case 8: {
                com.selviro.ai.ui.RetrievePasswordActivity retrieve = (com.selviro.ai.ui.RetrievePasswordActivity) activity;
                retrieve.updateHintColor();
                retrieve.updateSubmitState();
                return;
            }
            case 9:
                com.selviro.langsdom.ui.EditEmailActivity.updateVerificationButtonColor((com.selviro.langsdom.ui.EditEmailActivity) activity);
                return;
            case 10:
                com.selviro.langsdom.ui.EditPhoneActivity.updateVerificationButtonColor((com.selviro.langsdom.ui.EditPhoneActivity) activity);
                return;
            case 11:
                ((com.selviro.langsdom.ui.LoginActivity) activity).updateLoginButtonState();
                return;
            // Here the colour update is a static method taking the screen, while the button update
            // is an instance call.
            case 12: {
                com.selviro.langsdom.ui.RegisterActivity register = (com.selviro.langsdom.ui.RegisterActivity) activity;
                com.selviro.langsdom.ui.RegisterActivity.updateGetCodeColor(register);
                register.updateRegisterButtonState();
                return;
            }
            // Kind 13 and any kind not listed above land here, so the activity must be the
            // langsdom RetrievePasswordActivity.
            default: {
                com.selviro.langsdom.ui.RetrievePasswordActivity retrieve = (com.selviro.langsdom.ui.RetrievePasswordActivity) activity;
                com.selviro.langsdom.ui.RetrievePasswordActivity.updateHintColor(retrieve);
                retrieve.updateSubmitButton();
            }
        }
    }
}
