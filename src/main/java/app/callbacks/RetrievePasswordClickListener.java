/*
 * Handles clicks on the password-recovery screen: going back, requesting a verification code,
 * clearing the account field, and submitting a new password. Both requests validate the account as
 * 11 digits or an email. Submission also checks the password format, the confirmation match and
 * the code. It then enqueues a repository resetPassword call with the hashed password, and a
 * MultiCallback bound to the activity receives the result.
 */
package app.callbacks;

import android.view.View;

import app.callback2.CallbackRouter;
import app.callback2.MultiCallback;
import databinding.ActivityRetrievePasswordBinding;
import app.model.CountryCodes;
import app.telemetry.AnalyticsDispatcher;
import viewmodel.UserViewModel;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.RetrievePasswordActivity;
import app.util.AppUtils;
import app.util.StringUtils;

public final class RetrievePasswordClickListener implements View.OnClickListener {
    public final int action;
    public final RetrievePasswordActivity activity;

    public RetrievePasswordClickListener(RetrievePasswordActivity retrievePasswordActivity, int i) {
        this.action = i;
        this.activity = retrievePasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        int a = this.action;
        RetrievePasswordActivity b = this.activity;
        switch (a) {
            case 0: {
                //返回
                int i = RetrievePasswordActivity.REQUEST_CODE;
                b.finish();
                break;
            }
            case 1: {
                int i = RetrievePasswordActivity.REQUEST_CODE;
                String trim = String.valueOf(((ActivityRetrievePasswordBinding) b.binding).tvUserId.getText());
                String valueOf = String.valueOf(2);
                String valueOf2 = String.valueOf(CountryCodes.codeOf(com.bumptech.glide.e_2.p(b)));
                String trim2 = String.valueOf(86);
                // An empty account and a badly formatted one get separate messages; only a valid
                // account reaches updateUser.
                if (StringUtils.isEmpty(trim)) {
                    b.showTip(false, b.getString(R.string.please_input_phone_or_email), null);
                    break;
                } else if (!StringUtils.matches(trim, "^\\d{11}$") && !StringUtils.matches(trim, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    b.showTip(false, b.getString(R.string.mobile_number_or_email_format_error), null);
                    break;
                }
                // Same request shape as the registration code request, but with "2" as the third
                // argument.
                b.viewModel.updateUser(trim2, trim, valueOf, valueOf2, new CallbackRouter(27, b));
                break;
            }
            case 2: {
                //清除账号
                int i = RetrievePasswordActivity.REQUEST_CODE;
                ((ActivityRetrievePasswordBinding) b.binding).tvUserId.setText("");
                break;
            }
            default: {
                //提交密码修改
                int i = RetrievePasswordActivity.REQUEST_CODE;
                String areaCode = String.valueOf(86);
                String trim = String.valueOf(((ActivityRetrievePasswordBinding) b.binding).tvUserId.getText());
                String trim2 = String.valueOf(((ActivityRetrievePasswordBinding) b.binding).tvVcode.getText());
                String trim3 = String.valueOf(((ActivityRetrievePasswordBinding) b.binding).tvPassword.getText());
                String trim4 = String.valueOf(((ActivityRetrievePasswordBinding) b.binding).tvPasswordAgain.getText());
                // The format check runs on the confirmation field, and the next step requires both
                // fields to be equal, so any password that reaches submission has the required
                // format. For example, "a12345"/"a12345" passes both checks, and the code is
                // checked last.
                if (!StringUtils.matches(trim, "^\\d{11}$") && !StringUtils.matches(trim, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    b.showTip(false, b.getString(R.string.mobile_number_or_email_format_error), null);
                } else if (!StringUtils.matches(trim4, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
                    b.showTip(false, b.getString(R.string.password_format_error), null);
                } else if (!trim3.equals(trim4)) {
                    b.showTip(false, b.getString(R.string.password_inconsistent), null);
                } else if (StringUtils.isEmpty(trim2) || trim2.length() < 4) {
                    b.showTip(false, b.getString(R.string.vcode_format_error), null);
                } else {
                    UserViewModel userViewModel = b.viewModel;
                    MultiCallback callback = new MultiCallback(28, b);
                    userViewModel.getClass();
                    areaCode = areaCode.replace("+", "");
                    String trim5 = AppUtils.hmacSha1Hex(trim3, "YOUR_PASSWORD_HASH_KEY");
                    // The same hashed value fills both of the last two arguments, and the callback
                    // is enqueued directly without a dispatcher wrapper.
                    userViewModel.repository.resetPassword(areaCode, trim, trim2, trim5, trim5).enqueue(callback);
                }
                break;
            }
        }
    }
}
