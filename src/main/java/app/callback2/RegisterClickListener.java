/*
 * Click handler for the registration screen whose constructor mode selects the action. Mode 0
 * closes the screen. Mode 1 opens a country code picker. Mode 2 validates the identifier and
 * requests a verification code. Any other mode requires the agreement checkbox, then validates the
 * identifier, code and passwords before submitting a registration. Each failed check shows one
 * message and stops the click, so only the first problem in check order is reported.
 */
package app.callback2;

import android.view.View;

import app.callback.CallbackAdapter;
import databinding.RegisterBinding;
import app.dialog.CountryCodeDialog;
import app.util.AppUtils;
import app.viewmodel.VerifyCodeViewModel;
import com.selviro.ai.ui.RegisterActivity;
import com.selviro.langsdom.R;

public final class RegisterClickListener implements View.OnClickListener {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity registerActivity, int i) {
        this.mode = i;
        this.activity = registerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        RegisterActivity registerActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = RegisterActivity.DEFAULT_TAB;
                registerActivity.finish();
                break;
            case 1:
                // The picker is created once and kept in formState. The isAdded check prevents
                // showing the same fragment again while it is still attached.
                if (registerActivity.formState == null) {
                    registerActivity.formState = new CountryCodeDialog();
                }
                if (!registerActivity.formState.isAdded()) {
                    CountryCodeDialog countryCodeDialog = registerActivity.formState;
                    // The selection listener is replaced with a new dispatcher bound to this
                    // activity before every show.
                    countryCodeDialog.selectListener = new callback.CallbackDispatcher(5, registerActivity);
                    countryCodeDialog.show(registerActivity.getSupportFragmentManager(), registerActivity.tag);
                    break;
                }
                break;
            case 2:
                int i3 = RegisterActivity.DEFAULT_TAB;
                String sUserId = String.valueOf(((RegisterBinding) registerActivity.binding).tvUserId.getText());
                // The constant 1 is passed as the sign argument of sendCode.
                String sSign = String.valueOf(1);
                String sLang = String.valueOf(com.bumptech.glide.d_2.n(AppUtils.getCurrentLocale(registerActivity)));
                String sPhoneNo = String.valueOf(((RegisterBinding) registerActivity.binding).tvPhoneCode.getText());
                // The empty-identifier prompt mentions phone only when isPhoneMode is set.
                if (AppUtils.isNullOrEmpty(sUserId)) {
                    if (registerActivity.isPhoneMode) {
                        registerActivity.showTipDialog(registerActivity.getString(R.string.please_input_phone_or_email), null);
                        break;
                    } else {
                        registerActivity.showTipDialog(registerActivity.getString(R.string.please_input_email), null);
                        break;
                    }
                } else if (!AppUtils.matchesRegex(sUserId, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") && !AppUtils.matchesRegex(sUserId, "^\\d{11}$")) {
                    // A format error is reported and no code is requested.
                    if (registerActivity.isPhoneMode) {
                        registerActivity.showTipDialog(registerActivity.getString(R.string.phone_or_email_format_error), null);
                    } else {
                        registerActivity.showTipDialog(registerActivity.getString(R.string.email_format_error), null);
                    }
                    break;
                }
                ((RegisterBinding) registerActivity.binding).tvGetVcode.setEnabled(false);
                // An identifier gets here only if it fits the email pattern or is exactly eleven
                // digits, such as 12345678901, whatever isPhoneMode is. The get-code button has
                // already been disabled, so repeat taps cannot send another code while it stays
                // disabled.
                registerActivity.updateGetVcodeColor();
                // The phone-code text is sent as typed, leading + included; the register request
                // below strips the +.
                registerActivity.viewModel.sendCode(sPhoneNo, sUserId, sSign, sLang, new CallbackAdapter(28, registerActivity));
                break;
            default:
                int i4 = RegisterActivity.DEFAULT_TAB;
                // The agreement box is checked before any field, so with it unchecked the user
                // gets the shake and the toast even when every field is empty.
                if (!((RegisterBinding) registerActivity.binding).cbUserAgreeCheck.isChecked()) {
                    AppUtils.shakeCheckBox(((RegisterBinding) registerActivity.binding).cbUserAgreeCheck);
                    AppUtils.showToast(registerActivity, registerActivity.getString(R.string.agree_policy_tip));
                    break;
                } else {
                    String sPhoneNo2 = String.valueOf(((RegisterBinding) registerActivity.binding).tvPhoneCode.getText());
                    String sUserId2 = String.valueOf(((RegisterBinding) registerActivity.binding).tvUserId.getText());
                    String sVcode = String.valueOf(((RegisterBinding) registerActivity.binding).tvVcode.getText());
                    String sPassword = String.valueOf(((RegisterBinding) registerActivity.binding).tvPassword.getText());
                    String sConfirm = String.valueOf(((RegisterBinding) registerActivity.binding).tvPasswordAgain.getText());
                    // Registration checks the identifier, then the code, then the password. The
                    // code comes before the password here, which is the reverse of the reset flow.
                    if (AppUtils.isNullOrEmpty(sUserId2)) {
                        if (registerActivity.isPhoneMode) {
                            registerActivity.showTipDialog(registerActivity.getString(R.string.please_input_phone_or_email), null);
                            break;
                        } else {
                            registerActivity.showTipDialog(registerActivity.getString(R.string.please_input_email), null);
                            break;
                        }
                    } else if (!AppUtils.matchesRegex(sUserId2, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") && !AppUtils.matchesRegex(sUserId2, "^\\d{11}$")) {
                        if (registerActivity.isPhoneMode) {
                            registerActivity.showTipDialog(registerActivity.getString(R.string.phone_or_email_format_error), null);
                            break;
                        } else {
                            registerActivity.showTipDialog(registerActivity.getString(R.string.email_format_error), null);
                            break;
                        }
                    } else if (AppUtils.isNullOrEmpty(sVcode) || sVcode.length() < 4) {
                        // A code shorter than four characters, such as 123, is rejected with
                        // vcode_error. Any code of four or more characters passes.
                        registerActivity.showTipDialog(registerActivity.getString(R.string.vcode_error), null);
                        break;
                    } else if (AppUtils.matchesRegex(sPassword, "^[^\\s]{6,16}$")) {
                        // Only the first password is matched against the 6-to-16 non-whitespace
                        // pattern. The repeat field is only compared for equality, which still
                        // guarantees the same format when the two match.
                        if (sPassword.equals(sConfirm)) {
                            VerifyCodeViewModel verifyCodeViewModel = registerActivity.viewModel;
                            // The request is queued with a second CallbackRouter that wraps this
                            // activity-bound one.
                            CallbackRouter indexedCallback = new CallbackRouter(0, registerActivity);
                            verifyCodeViewModel.getClass();
                            // Only an HMAC-SHA1 hex digest of the password leaves the device.
                            String sHmacSha1Hex = AppUtils.hmacSha1Hex(sPassword, "YOUR_PASSWORD_HASH_KEY");
                            // The dialing code loses its +, so +44 is sent as 44.
                            verifyCodeViewModel.api.register(sPhoneNo2.replace("+", ""), sUserId2, sVcode, sHmacSha1Hex).enqueue(new CallbackRouter(10, indexedCallback));
                            break;
                        } else {
                            registerActivity.showTipDialog(registerActivity.getString(R.string.password_inconsistency), null);
                            break;
                        }
                    } else {
                        registerActivity.showTipDialog(registerActivity.getString(R.string.password_format_error), null);
                        break;
                    }
                }
        }
    }
}
