/*
 * Dispatches login-screen clicks by action code. The actions open password recovery or
 * registration, clear the user or password field, submit a login, or go straight to the home
 * screen. A login submission validates the account and password locally and requires the agreement
 * checkbox. Only then does it hash the password and enqueue the repository login. The response
 * passes through a TaskDispatcher to a CallbackRouter bound to the activity.
 */
package app.callbacks;

import android.view.View;

import app.callback2.CallbackRouter;
import langsdombinding.LangsdomLoginBinding;
import app.dispatch.TaskDispatcher;
import app.telemetry.AnalyticsDispatcher;
import viewmodel.UserViewModel;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.HomeActivity;
import com.selviro.langsdom.ui.LoginActivity;
import com.selviro.langsdom.ui.RegisterActivity;
import com.selviro.langsdom.ui.RetrievePasswordActivity;
import app.util.AppUtils;
import app.util.StringUtils;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int a = this.action;
        LoginActivity b = this.activity;
        switch (a) {
            case 0: {
                //点击忘记密码界面
                int i = LoginActivity.DEFAULT_INDEX;
                b.getClass();
                AppUtils.startActivity(b, RetrievePasswordActivity.class);
                break;
            }
            case 1: {
                //点击注册按钮
                int i = LoginActivity.DEFAULT_INDEX;
                b.getClass();
                AppUtils.startActivity(b, RegisterActivity.class);
                break;
            }
            case 2: {
                //点击删除用户名的按钮，将其清空
                int i = LoginActivity.DEFAULT_INDEX;
                ((LangsdomLoginBinding) b.binding).tvUserId.setText("");
                break;
            }
            case 3: {
                //点击删除密码的按钮，将其清空
                int i = LoginActivity.DEFAULT_INDEX;
                ((LangsdomLoginBinding) b.binding).tvPassword.setText("");
                break;
            }
            case 4: {
                //点击登录
                int i = LoginActivity.DEFAULT_INDEX;
                // This flag only chooses between the phone and the email wording of the format
                // error.
                boolean p = com.bumptech.glide.e_2.A(b);
                String trim = String.valueOf(((LangsdomLoginBinding) b.binding).tvUserId.getText());
                String trim2 = String.valueOf(((LangsdomLoginBinding) b.binding).tvPassword.getText());
                // Sent as the area-code argument of the login once plus signs are stripped below.
                String trim3 = String.valueOf(86);
                // The account is accepted when it is exactly 11 digits or matches the email
                // pattern; an error appears only when both checks fail. For example, "abc" fails
                // both, and "12345678901" passes the first.
                if (!StringUtils.matches(trim, "^\\d{11}$")) {
                    if (!StringUtils.matches(trim, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                        if (p) {
                            b.showErrorDialog(b.getString(R.string.please_input_correct_format_phone));
                            break;
                        } else {
                            b.showErrorDialog(b.getString(R.string.please_input_correct_format_email));
                            break;
                        }
                    }
                }
                // The password must be a letter followed by 5 to 15 letters or digits, 6 to 16
                // characters in all. "a12345" passes, while "123456" and "a1234" fail.
                if (!StringUtils.matches(trim2, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
                    b.showErrorDialog(b.getString(R.string.password_format_error));
                } else if (!((LangsdomLoginBinding) b.binding).cbUserAgreeCheck.isChecked()) {
                    // Without agreement the checkbox shakes, a toast explains why, and nothing is
                    // sent.
                    AppUtils.shakeCheckBox(((LangsdomLoginBinding) b.binding).cbUserAgreeCheck);
                    AppUtils.showToast(b, b.getString(R.string.agree_policy_tip));
                } else {
                    String valueOf = String.valueOf(1);
                    UserViewModel userViewModel = b.viewModel;
                    CallbackRouter callback = new CallbackRouter(26, b);
                    userViewModel.getClass();
                    // Strips plus signs, so an area code written with a leading "+" is sent as
                    // bare digits.
                    trim3 = trim3.replace("+", "");
                    // Only the HMAC-SHA1 hex digest of the password is passed to the login, not
                    // the typed text.
                    trim2 = AppUtils.hmacSha1Hex(trim2, "YOUR_PASSWORD_HASH_KEY");
                    userViewModel.repository.login(valueOf, trim3, trim, trim2).enqueue(new TaskDispatcher(22, callback));
                }
                break;
            }
            // Same behaviour as action 1: opens registration.
            case 5: {
                //点击注册按钮
                int i = LoginActivity.DEFAULT_INDEX;
                b.getClass();
                AppUtils.startActivity(b, RegisterActivity.class);
                break;
            }
            // Opens home and finishes the login screen, so pressing back does not return to it.
            default: {
                //直接进入主页
                int i = LoginActivity.DEFAULT_INDEX;
                b.getClass();
                AppUtils.startActivity(b, HomeActivity.class);
                b.finish();
                break;
            }
        }
    }
}
