/*
 * Handles the taps of the retrieve-password screen. Each listener carries a mode set by the
 * activity and reads the current field values from the activity's binding on every click. Both the
 * code request and the reset first check the account through checkAccount. The code request
 * disables its button and hands the answer to SendCodeResult. The reset checks the code, the
 * password and the confirmation in that order, then sends the request through the view model's
 * api.
 */
package app.callback2;

import android.view.View;

import app.dialog.CountryCodeDialog;
import app.util.AppUtils;
import app.util.Logger;
import app.viewmodel.VerifyCodeViewModel;

import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.ui.RetrievePasswordActivity;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.ResponseCode;

import databinding.RetrievePasswordBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clicks of the AI module's retrieve-password screen: 0 the country code row, 1 get a
 * verification code (type 2, password reset) for the account, any other value set the new
 * password. The account is a phone number (11 digits) or an e-mail, as on the register screen.
 */
public final class RetrievePasswordClickListener implements View.OnClickListener {
    private static final String EMAIL_REGEX = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    /**
     * Exactly eleven digits and nothing else: 12345678901 passes, while +8612345678901 or a number
     * with spaces fails.
     */
    private static final String PHONE_REGEX = "^\\d{11}$";

    public final RetrievePasswordActivity activity;
    public final int mode;

    public RetrievePasswordClickListener(RetrievePasswordActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        RetrievePasswordActivity act = activity;
        RetrievePasswordBinding binding = (RetrievePasswordBinding) act.binding;
        switch (mode) {
            case 0: {
                // The country code dialog is kept on the activity and reused; the isAdded check
                // keeps it from being shown a second time while it is already open.
                CountryCodeDialog dialog = act.retrieveState;
                if (!dialog.isAdded()) {
                    dialog.selectListener = new callback.CallbackDispatcher(6, act);
                    dialog.show(act.getSupportFragmentManager(), act.tag);
                }
                return;
            }
            case 1: {
                String userId = String.valueOf(binding.tvUserId.getText());
                String phoneCode = String.valueOf(binding.tvPhoneCode.getText());
                String type = String.valueOf(2);
                String lang = String.valueOf(com.bumptech.glide.d_2.n(AppUtils.getCurrentLocale(act)));
                if (!checkAccount(userId)) {
                    return;
                }
                // The button is disabled before the request goes out, so repeated taps send no
                // second request; SendCodeResult enables it again when the request fails.
                binding.tvGetVcode.setEnabled(false);
                act.updateHintColor();
                act.viewModel.sendCode(phoneCode, userId, type, lang, new SendCodeResult(act));
                return;
            }
            default: {
                String phoneCode = String.valueOf(binding.tvPhoneCode.getText());
                String userId = String.valueOf(binding.tvUserId.getText());
                String vcode = String.valueOf(binding.tvVcode.getText());
                String password = String.valueOf(binding.tvPassword.getText());
                String confirm = String.valueOf(binding.tvPasswordAgain.getText());
                if (!checkAccount(userId)) {
                    return;
                }
                // The empty check comes first, so a missing code gets the same tip as a code
                // shorter than four characters, such as "123".
                if (AppUtils.isNullOrEmpty(vcode) || vcode.length() < 4) {
                    act.showTipDialog(act.getString(R.string.vcode_error), null);
                } else if (!AppUtils.matchesRegex(password, "^[^\\s]{6,16}$")) {
                    act.showTipDialog(act.getString(R.string.password_format_error), null);
                } else if (!password.equals(confirm)) {
                    act.showTipDialog(act.getString(R.string.password_inconsistency), null);
                } else {
                    // The password is sent hashed, the same way the register and login screens send it.
                    VerifyCodeViewModel viewModel = act.viewModel;
                    // The hashed value is passed as both the password and its confirmation,
                    // because the two plain fields were already compared above.
                    String hashed = AppUtils.hmacSha1Hex(password, "YOUR_PASSWORD_HASH_KEY");
                    viewModel.api.resetPassword(phoneCode.replace("+", ""), userId, vcode, hashed, hashed)
                            .enqueue(new CallbackRouter(10, new CallbackRouter(1, act)));
                }
                return;
            }
        }
    }

    /** An empty account or one that is neither an e-mail nor 11 digits is reported and stops the action. */
    private boolean checkAccount(String userId) {
        RetrievePasswordActivity act = activity;
        if (AppUtils.isNullOrEmpty(userId)) {
            // In phone mode the tip texts mention both phone and e-mail, otherwise only e-mail,
            // although both formats are accepted in either mode.
            act.showTipDialog(act.getString(act.isPhoneMode ? R.string.please_input_phone_or_email : R.string.please_input_email), null);
            return false;
        }
        if (!AppUtils.matchesRegex(userId, EMAIL_REGEX) && !AppUtils.matchesRegex(userId, PHONE_REGEX)) {
            act.showTipDialog(act.getString(act.isPhoneMode ? R.string.phone_or_email_format_error : R.string.email_format_error), null);
            return false;
        }
        return true;
    }

    /**
     * The answer to a code request: on success the 60 s countdown starts on the button; otherwise
     * the server's message (or the generic failure) is shown and the button can be used again.
     */
    static final class SendCodeResult implements Callback {
        final RetrievePasswordActivity activity;

        SendCodeResult(RetrievePasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call call, Response response) {
            RetrievePasswordBinding binding = (RetrievePasswordBinding) activity.binding;
            // An unsuccessful HTTP response is treated like a missing body; only a body with error
            // code 0 counts as success.
            CommonResponse body = response.isSuccessful() ? (CommonResponse) response.body() : null;
            Logger.info(activity.tag, "sendVerifyCode = " + body);
            if (body != null && body.getErrorCode() == 0) {
                activity.actionHandler.start();
                activity.showTipDialog(activity.getString(R.string.get_vcode_success), null);
                return;
            }
            // A body with a nonzero code shows the text ResponseCode maps that code to; without a
            // body the generic failure text is shown.
            activity.showTipDialog(body != null ? ResponseCode.getCodeString(activity, body.getErrorCode())
                    : activity.getString(R.string.get_vcode_failed), null);
            binding.tvGetVcode.setEnabled(true);
            activity.updateHintColor();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // A failure with no answer at all is logged and handled like a failed code request.
            Logger.debug(activity.tag, "error = " + t.getMessage());
            activity.showTipDialog(activity.getString(R.string.get_vcode_failed), null);
            ((RetrievePasswordBinding) activity.binding).tvGetVcode.setEnabled(true);
            activity.updateHintColor();
        }
    }
}
