/*
 * Handles clicks on the registration screen: going back, requesting a verification code, clearing
 * the account field, and submitting the registration. Both the code request and the registration
 * validate the account format first. The code request then calls updateUser on the view model.
 * Registration also checks the code, the password format and the confirmation, then enqueues a
 * repository register call. Messages are shown through the activity's showResultDialog with false
 * as the first argument.
 */
package app.callbacks;

import android.view.View;

import databinding.LangsdomRegisterBinding;
import app.device.ActionDispatcher;
import app.model.CountryCodes;
import app.telemetry.AnalyticsDispatcher;
import viewmodel.UserViewModel;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.RegisterActivity;
import app.util.AppUtils;
import app.util.StringUtils;

public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity registerActivity, int i) {
        this.action = i;
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        int a = this.action;
        RegisterActivity b = this.activity;
        switch (a) {
            case 0: {
                //返回
                int i = RegisterActivity.DEFAULT_INDEX;
                b.finish();
                break;
            }
            case 1: {
                int i = RegisterActivity.DEFAULT_INDEX;
                // This flag only chooses between phone and email wording in the messages below.
                boolean p = com.bumptech.glide.e_2.A(b);
                String trim = String.valueOf(((LangsdomRegisterBinding) b.binding).tvUserId.getText());
                String valueOf = String.valueOf(1);
                String valueOf2 = String.valueOf(CountryCodes.codeOf(com.bumptech.glide.e_2.p(b)));
                String trim2 = String.valueOf(86);
                // An empty account gets a "please input" message, and a non-empty one that is
                // neither 11 digits nor an email gets the format message. Only a valid account
                // reaches updateUser.
                if (StringUtils.isEmpty(trim)) {
                    if (p) {
                        b.showResultDialog(false, b.getString(R.string.please_input_phone), null);
                        break;
                    } else {
                        b.showResultDialog(false, b.getString(R.string.please_input_email), null);
                        break;
                    }
                } else if (!StringUtils.matches(trim, "^\\d{11}$") && !StringUtils.matches(trim, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    if (p) {
                        b.showResultDialog(false, b.getString(R.string.please_input_correct_format_phone), null);
                        break;
                    } else {
                        b.showResultDialog(false, b.getString(R.string.please_input_correct_format_email), null);
                        break;
                    }
                }
                // Sends the fixed area code, the account, the code "1" and the CountryCodes value;
                // the result goes to an ActionDispatcher bound to the activity.
                b.viewModel.updateUser(trim2, trim, valueOf, valueOf2, new ActionDispatcher(6, b));
                break;
            }
            case 2: {
                //清除账号
                int i = RegisterActivity.DEFAULT_INDEX;
                ((LangsdomRegisterBinding) b.binding).tvUserId.setText("");
                break;
            }
            default: {
                //注册
                int i = RegisterActivity.DEFAULT_INDEX;
                // The agreement must be checked before any field is validated.
                if (!((LangsdomRegisterBinding) b.binding).cbUserAgreeCheck.isChecked()) {
                    AppUtils.shakeCheckBox(((LangsdomRegisterBinding) b.binding).cbUserAgreeCheck);
                    AppUtils.showToast(b, b.getString(R.string.agree_policy_tip));
                } else {
                    String areaCode = String.valueOf(86);
                    String trim = String.valueOf(((LangsdomRegisterBinding) b.binding).tvUserId.getText());
                    String trim2 = String.valueOf(((LangsdomRegisterBinding) b.binding).tvVcode.getText());
                    String trim3 = String.valueOf(((LangsdomRegisterBinding) b.binding).tvPassword.getText());
                    String trim4 = ((LangsdomRegisterBinding) b.binding).tvPasswordAgain.getText().toString();
                    // Checks run in order and stop at the first failure: account format, a
                    // verification code of at least 4 characters, password format, then a match
                    // with the confirmation. For example, the code "123" fails at the second step
                    // even if the password is also invalid.
                    if (!StringUtils.matches(trim, "^\\d{11}$") && !StringUtils.matches(trim, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                        b.showResultDialog(false, b.getString(R.string.mobile_number_or_email_format_error), null);
                    } else if (StringUtils.isEmpty(trim2) || trim2.length() < 4) {
                        b.showResultDialog(false, b.getString(R.string.vcode_error), null);
                    } else if (!StringUtils.matches(trim3, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
                        b.showResultDialog(false, b.getString(R.string.password_format_error), null);
                    } else if (trim3.equals(trim4)) {
                        UserViewModel userViewModel = b.viewModel;
                        DispatchCallback callback = new DispatchCallback(3, b);
                        userViewModel.getClass();
                        // Only the HMAC-SHA1 hex of the password is sent, and the area code loses
                        // any plus signs.
                        String trim5 = AppUtils.hmacSha1Hex(trim3, "YOUR_PASSWORD_HASH_KEY");
                        areaCode = areaCode.replace("+", "");
                        // The response passes through an ActionDispatcher to a DispatchCallback
                        // bound to the activity.
                        userViewModel.repository.register(areaCode, trim, trim2, trim5).enqueue(new ActionDispatcher(29, callback));
                    } else {
                        b.showResultDialog(false, b.getString(R.string.password_inconsistent), null);
                    }
                }
                break;
            }
        }
    }
}
