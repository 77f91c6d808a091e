/*
 * Handles the change password screen's buttons: kind 0 closes the screen and any other kind
 * validates both fields and submits. Each password must be a letter followed by 5 to 15 letters or
 * digits, 6 to 16 characters in all; the old one is checked first and either failure shows the
 * same format error. Valid passwords each go through AppUtils.hmacSha1Hex with the same key string
 * before updatePassword is enqueued with an EditPasswordCallback.
 */
package app.callbacks;

import android.view.View;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.EditPasswordActivity;

import app.device.ActionDispatcher;
import databinding.EditPasswordBinding;
import app.telemetry.AnalyticsDispatcher;
import app.util.AppUtils;
import app.util.StringUtils;
import viewmodel.UserViewModel;

public final class PasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final EditPasswordActivity activity;

    public PasswordClickListener(EditPasswordActivity editPasswordActivity, int kind) {
        this.kind = kind;
        this.activity = editPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        final EditPasswordActivity editPasswordActivity = this.activity;
        switch (kind) {
            case 0: {
                final int i = EditPasswordActivity.NO_ID;
                editPasswordActivity.finish();
                break;
            }
            default: {
                final int i = EditPasswordActivity.NO_ID;
                final String string = String.valueOf(((EditPasswordBinding) editPasswordActivity.binding).tvOldPassword.getText());
                final String string2 = String.valueOf(((EditPasswordBinding) editPasswordActivity.binding).tvNewPassword.getText());
                // e.g. abc123 passes, 1abcde fails on its first character and abc12 fails for
                // having five characters.
                if (!StringUtils.matches(string, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
                    editPasswordActivity.showResultDialog(false, editPasswordActivity.getString(R.string.password_format_error), null);
                } else if (!StringUtils.matches(string2, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
                    editPasswordActivity.showResultDialog(false, editPasswordActivity.getString(R.string.password_format_error), null);
                } else {
                    UserViewModel userViewModel = editPasswordActivity.viewModel;
                    // Kind 4 dispatcher wrapped by EditPasswordCallback, which routes the reply to
                    // its onSuccess or onError2.
                    ActionDispatcher dispatcher = new ActionDispatcher(4, editPasswordActivity);
                    String oldPassword = AppUtils.hmacSha1Hex(string, "YOUR_PASSWORD_HASH_KEY");
                    String newPassword = AppUtils.hmacSha1Hex(string2, "YOUR_PASSWORD_HASH_KEY");
                    userViewModel.repository.updatePassword(oldPassword, newPassword).enqueue(new EditPasswordCallback(dispatcher));
                }
                break;
            }
        }
    }
}
