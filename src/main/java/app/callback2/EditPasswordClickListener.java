/*
 * Click handler for the edit-password screen with three roles chosen by the constructor mode. Mode
 * 0 opens a country code picker. Mode 1 validates the account identifier and requests a
 * verification code. Any other mode validates the identifier, both passwords and the code, then
 * submits a password reset. Each failed check shows a single tip dialog and stops, so the user
 * sees only the first problem in check order.
 */
package app.callback2;

import android.view.View;

import app.callback.CallbackAdapter;
import app.callback.CallbackHub;
import bindings.EditPasswordBinding;
import app.dialog.CountryCodeDialog;
import app.util.AppUtils;
import app.viewmodel.VerifyCodeViewModel;
import com.selviro.ai.ui.EditPasswordActivity;
import com.selviro.langsdom.R;

public final class EditPasswordClickListener implements View.OnClickListener {
    public final int mode;
    public final EditPasswordActivity activity;

    public EditPasswordClickListener(EditPasswordActivity editPasswordActivity, int i) {
        this.mode = i;
        this.activity = editPasswordActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        EditPasswordActivity editPasswordActivity = this.activity;
        switch (i) {
            case 0:
                // The picker is created on first use and kept in the activity for later clicks.
                // The isAdded check stops a second tap from showing the same fragment while it is
                // already attached.
                if (editPasswordActivity.inputChecker == null) {
                    editPasswordActivity.inputChecker = new CountryCodeDialog();
                }
                if (!editPasswordActivity.inputChecker.isAdded()) {
                    CountryCodeDialog countryCodeDialog = editPasswordActivity.inputChecker;
                    // The selection listener is reassigned before every show.
                    countryCodeDialog.selectListener = new CallbackAdapter(22, editPasswordActivity);
                    countryCodeDialog.show(editPasswordActivity.getSupportFragmentManager(), editPasswordActivity.tag);
                    break;
                }
                break;
            case 1:
                int i2 = EditPasswordActivity.DEFAULT_TYPE;
                String sUserId = String.valueOf(((EditPasswordBinding) editPasswordActivity.binding).tvUserId.getText());
                // The constant 2 is passed as the sign argument of sendCode.
                String sSign = String.valueOf(2);
                String sLang = String.valueOf(com.bumptech.glide.d_2.n(AppUtils.getCurrentLocale(editPasswordActivity)));
                String sPhoneNo = String.valueOf(((EditPasswordBinding) editPasswordActivity.binding).tvPhoneCode.getText());
                // An empty identifier gets a prompt that depends on isPhoneMode: it asks for phone
                // or email when that mode is on, and for email otherwise.
                if (AppUtils.isNullOrEmpty(sUserId)) {
                    if (editPasswordActivity.isPhoneMode) {
                        editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.please_input_phone_or_email), null);
                        break;
                    } else {
                        editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.please_input_email), null);
                        break;
                    }
                } else if (!AppUtils.matchesRegex(sUserId, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") && !AppUtils.matchesRegex(sUserId, "^\\d{11}$")) {
                    // A format error is reported and no code is requested.
                    if (editPasswordActivity.isPhoneMode) {
                        editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.phone_or_email_format_error), null);
                    } else {
                        editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.email_format_error), null);
                    }
                    break;
                }
                ((EditPasswordBinding) editPasswordActivity.binding).tvGetVcode.setEnabled(false);
                // Reaching here means the identifier matched the email pattern or is exactly
                // eleven digits, such as 12345678901. isPhoneMode changes only the wording of the
                // errors above, so email mode still accepts an eleven-digit number. The get-code
                // button has already been disabled, so further taps cannot trigger another request
                // while it stays disabled.
                editPasswordActivity.updateUserIdColor();
                // The phone-code text is passed as typed, leading + included, unlike the reset
                // request below, which strips it.
                editPasswordActivity.viewModel.sendCode(sPhoneNo, sUserId, sSign, sLang, new CallbackHub(29, editPasswordActivity));
                break;
            default:
                int i3 = EditPasswordActivity.DEFAULT_TYPE;
                String sPhoneNo2 = String.valueOf(((EditPasswordBinding) editPasswordActivity.binding).tvPhoneCode.getText());
                String sUserId2 = String.valueOf(((EditPasswordBinding) editPasswordActivity.binding).tvUserId.getText());
                String sVcode = String.valueOf(((EditPasswordBinding) editPasswordActivity.binding).tvVcode.getText());
                String sPassword = String.valueOf(((EditPasswordBinding) editPasswordActivity.binding).tvPassword.getText());
                String sConfirm = String.valueOf(((EditPasswordBinding) editPasswordActivity.binding).tvPasswordAgain.getText());
                // The reset checks run in this order: identifier present, identifier format, both
                // passwords 6 to 16 non-whitespace characters, passwords equal, then a code of at
                // least four characters.
                if (AppUtils.isNullOrEmpty(sUserId2)) {
                    if (editPasswordActivity.isPhoneMode) {
                        editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.please_input_phone_or_email), null);
                        break;
                    } else {
                        editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.please_input_email), null);
                        break;
                    }
                } else {
                    // A format error is reported and the password checks do not run.
                    if (!AppUtils.matchesRegex(sUserId2, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") && !AppUtils.matchesRegex(sUserId2, "^\\d{11}$")) {
                        if (editPasswordActivity.isPhoneMode) {
                            editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.phone_or_email_format_error), null);
                        } else {
                            editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.email_format_error), null);
                        }
                        break;
                    }
                    // Each password must be 6 to 16 characters with no whitespace. For example,
                    // abc 123 fails because of the space, and abc12 fails for having only five
                    // characters.
                    if (!AppUtils.matchesRegex(sPassword, "^[^\\s]{6,16}$") || !AppUtils.matchesRegex(sConfirm, "^[^\\s]{6,16}$")) {
                        editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.password_format_error), null);
                        break;
                    } else if (sPassword.equals(sConfirm)) {
                        // A three-character code such as 123 is rejected. Any code of four or more
                        // characters passes, with no check that it is made of digits.
                        if (AppUtils.isNullOrEmpty(sVcode) || sVcode.length() < 4) {
                            editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.vcode_format_error), null);
                            break;
                        } else {
                            VerifyCodeViewModel verifyCodeViewModel = editPasswordActivity.viewModel;
                            callback.CallbackDispatcher activityActionListener = new callback.CallbackDispatcher(0, editPasswordActivity);
                            verifyCodeViewModel.getClass();
                            // The + is removed from the dialing code, so +44 becomes 44 before it
                            // is sent.
                            String sReplace = sPhoneNo2.replace("+", "");
                            // Only an HMAC-SHA1 hex digest of the password is sent. The same
                            // digest fills both the password and confirmation parameters, which is
                            // valid because equality was checked above.
                            String sHmacSha1Hex = AppUtils.hmacSha1Hex(sPassword, "YOUR_PASSWORD_HASH_KEY");
                            // The reset is queued asynchronously, and its outcome goes to the
                            // dispatcher bound to the activity.
                            verifyCodeViewModel.api.resetPassword(sReplace, sUserId2, sVcode, sHmacSha1Hex, sHmacSha1Hex).enqueue(activityActionListener);
                            break;
                        }
                    } else {
                        editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.password_inconsistency), null);
                        break;
                    }
                }
        }
    }
}
