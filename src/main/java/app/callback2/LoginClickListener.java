/*
 * Handles clicks on the login screen, with an action code fixed at construction choosing the
 * effect: open password retrieval, open registration carrying the activity's autoJump flag, submit
 * the credential login, open the country-code picker, or, for any other code, start WeChat
 * authorization. The login and WeChat paths both require the agreement checkbox; when it is
 * unchecked they shake it and show a toast. Login validates the account, transforms the password
 * and enqueues the request on loginViewModel.api with a chain of CallbackDispatcher objects
 * handling the response.
 */
package app.callback2;

import android.content.Intent;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.RegisterActivity;
import com.selviro.ai.ui.RetrievePasswordActivity;
import com.selviro.langsdom.R;

import java.util.HashSet;

import databinding.LoginBinding;
import app.assistant.WechatLoginManager;
import app.assistant.WechatLoginManagerHolder;
import app.analytics.CallbackDispatcher;
import app.dialog.CountryCodeDialog;
import app.util.AppUtils;

public final class LoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    /**
     * Codes 0 to 3 map to specific actions; every other value runs the WeChat branch.
     */
    public final int action;

    public LoginClickListener(LoginActivity activity, int welcome) {
        this.action = welcome;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                AppUtils.startActivity(activity, RetrievePasswordActivity.class);
            }
            case 1 -> {
                Intent intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("is_auto_jump_ai", activity.autoJump);
                activity.startActivity(intent);
            }
            case 2 -> {
                String account = String.valueOf(((LoginBinding) activity.binding).tvUserId.getText());
                String password = String.valueOf(((LoginBinding) activity.binding).tvPassword.getText());
                String code = String.valueOf(((LoginBinding) activity.binding).tvPhoneCode.getText());

                // An empty account only shows a tip whose wording depends on usePhoneLogin; no
                // request is made.
                if (AppUtils.isNullOrEmpty(account)) {
                    activity.showTip(
                            activity.getString(
                                    activity.usePhoneLogin ? R.string.please_input_phone_or_email : R.string.please_input_email));
                } else {
                    // Accepts an email-shaped string or exactly eleven digits: 12345678901 passes,
                    // while +4412345678901 fails because of the plus sign and extra digits;
                    // usePhoneLogin changes only the tip text, not this check.
                    if (!AppUtils.matchesRegex(account, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")
                            && !AppUtils.matchesRegex(account, "^\\d{11}$")) {
                        activity.showTip(
                                activity.getString(activity.usePhoneLogin ? R.string.phone_or_email_format_error : R.string.email_format_error));
                        return;
                    }
                    if (((LoginBinding) activity.binding).cbUserAgreeCheck.isChecked()) {
                        //登录
                        String type = String.valueOf(1);
                        CallbackDispatcher callback = new CallbackDispatcher(26, activity);
                        // Removes plus signs from the displayed country code, so "+44" is sent as
                        // "44".
                        String areaCode = code.replace("+", "");
                        // The typed password goes through AppUtils.hmacSha1Hex with a fixed key,
                        // and only that result is placed in the request.
                        String encryptedPassword = AppUtils.hmacSha1Hex(password, "YOUR_PASSWORD_HASH_KEY");
                        // The response reaches a callback.CallbackDispatcher with code 18 wrapping
                        // the app.analytics CallbackDispatcher with code 26, which is bound to the
                        // activity.
                        activity.loginViewModel.api.login(type, areaCode, account, encryptedPassword)
                                .enqueue(new callback.CallbackDispatcher(18, callback));
                    } else {
                        AppUtils.shakeCheckBox(((LoginBinding) activity.binding).cbUserAgreeCheck);
                        AppUtils.showToast(activity, activity.getString(R.string.agree_policy_tip));
                    }
                }

            }
            case 3 -> {
                // The country-code dialog is created on first use and stored on the activity; the
                // isAdded check stops a quick second tap from adding it twice, and the selection
                // listener is set again before each show.
                if (activity.agreementState == null) {
                    activity.agreementState = new CountryCodeDialog();
                }
                if (!activity.agreementState.isAdded()) {
                    activity.agreementState.selectListener = (this.activity::selectCountryCode);
                    activity.agreementState.show(activity.getSupportFragmentManager(), activity.tag);
                }
            }
            default -> {
                if (((LoginBinding) activity.binding).cbUserAgreeCheck.isChecked()) {
                    WechatLoginManager manager = WechatLoginManagerHolder.instance;
                    IWXAPI api = (IWXAPI) manager.api;
                    // A null api or a missing WeChat app ends with a toast and no request.
                    if (api == null || !api.isWXAppInstalled()) {
                        AppUtils.showToast(activity, activity.getString(R.string.wechat_not_install));
                    } else {
                        LoginActivityHolder listener = activity.wechatCallback;
                        // The activity's callback joins the shared manager's HashSet before the
                        // request, so repeated taps keep just one copy.
                        if (listener != null) ((HashSet) manager.callbacks).add(listener);
                        boolean sended;
                        // If the manager is not registered, nothing is sent and no progress dialog
                        // appears.
                        if (!manager.registered) {
                            sended = false;
                        } else {
                            // 向微信发起授权登录请求
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_login";
                            sended = ((IWXAPI) manager.api).sendReq(req);
                        }
                        if (sended) {
                            // The non-cancelable sessionState dialog appears only when sendReq
                            // reported success and the dialog is not already added.
                            if (!activity.sessionState.isAdded()) {
                                activity.sessionState.setCancelable(false);
                                activity.sessionState.show(activity.getSupportFragmentManager(), activity.tag);
                            }
                        }
                    }
                } else {
                    AppUtils.shakeCheckBox(((LoginBinding) activity.binding).cbUserAgreeCheck);
                    AppUtils.showToast(activity, activity.getString(R.string.agree_policy_tip));
                }
            }

        }
    }
}
