/*
 * Presents the account sign-in screen with user id and password fields, links to register and
 * reset a password, and a WeChat sign-in row. createBinding verifies the full layout but binds
 * only the views used later. initViews styles the register text, starts with the login button
 * disabled and picks the id hint from the locale. initListeners reads the auto-jump extra, obtains
 * VerifyCodeViewModel and sets up the shared WeChat login manager from app settings. initData
 * attaches listeners to the fields and buttons. onDestroy removes this screen's callback from that
 * manager's set, and showTip shows one reusable tip dialog only while the activity is resumed.
 */
package com.selviro.ai.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.assistant.AppSettings;
import app.assistant.SettingsHolder;
import app.assistant.WechatLoginManager;
import app.assistant.WechatLoginManagerHolder;

import androidx.viewbinding.ViewBinding;

import app.callback2.LoginActivityHolder;
import app.callback2.LoginClickListener;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.ai.ui.customview.AgreementCheckBox;
import com.selviro.langsdom.R;

import databinding.LoginBinding;

import app.dialog.CommonDialogFragment;
import app.dialog.CountryCodeDialog;
import app.dialog.LoadingDialogFragment;

import androidx.lifecycle.ViewModelProvider;

import toggle.CheckedChangeListener;

import app.util.AppUtils;

import app.viewmodel.VerifyCodeViewModel;

import app.telemetry.AnalyticsDispatcher;

import java.util.HashSet;

public class LoginActivity extends BaseActivity<LoginBinding> {

    public static final int LOGIN_FLAG = 0;

    /**
     * Chosen from the device locale in initViews; within this class it only decides which hint the
     * user id field shows.
     */
    public boolean usePhoneLogin;
    public VerifyCodeViewModel loginViewModel;

    public CountryCodeDialog agreementState = new CountryCodeDialog();

    public final LoadingDialogFragment sessionState = new LoadingDialogFragment();

    /**
     * Created lazily by showTip and then reused, so repeated tips share one dialog instance.
     */
    public CommonDialogFragment tipDialog;

    /**
     * Defaults to true and is replaced in initListeners by the "is_auto_jump_ai" extra, whose
     * missing-value default is also true.
     */
    public boolean autoJump = true;

    /**
     * A single instance for the whole activity, so onDestroy removes this same object from the
     * manager's callback set.
     */
    public final LoginActivityHolder wechatCallback = new LoginActivityHolder(this);

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The manager is a shared holder instance that outlives this activity. The callback was
        // constructed with this activity, so it is taken out of the set once the activity is gone.
        WechatLoginManager manager = WechatLoginManagerHolder.instance;
        LoginActivityHolder callback = wechatCallback;
        if (callback != null) {
            ((HashSet) manager.callbacks).remove(callback);
        }
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated without a parent; the root is cast to ConstraintLayout for the binding.
        View view = getLayoutInflater().inflate(R.layout.ai_activity_login, null, false);
        // Every required child must exist; otherwise the missing id is reported below
        int id = R.id.cb_password_preview;
        // Many views are only checked for presence, such as cl_password, the id-type tabs and
        // ll_three_login; only those passed to LoginBinding at the end are kept.
        CheckBox cbPasswordPreview = (CheckBox) AnalyticsDispatcher.findChildViewById(view, R.id.cb_password_preview);
        if (cbPasswordPreview != null) {
            id = R.id.cb_user_agree_check;
            AgreementCheckBox cbUserAgreeCheck = (AgreementCheckBox) AnalyticsDispatcher.findChildViewById(view,
                    R.id.cb_user_agree_check);
            if (cbUserAgreeCheck != null) {
                id = R.id.cl_password;
                if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_password) != null) {
                    id = R.id.cl_user_id;
                    if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_user_id) != null) {
                        id = R.id.imageView;
                        if ((ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.imageView) != null) {
                            id = R.id.ll_id_email;
                            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_id_email) != null) {
                                id = R.id.ll_id_phone;
                                if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_id_phone) != null) {
                                    id = R.id.ll_id_type;
                                    if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_id_type) != null) {
                                        id = R.id.ll_phone_code;
                                        LinearLayout llPhoneCode = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                R.id.ll_phone_code);
                                        if (llPhoneCode != null) {
                                            id = R.id.ll_three_login;
                                            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_three_login)
                                                    != null) {
                                                id = R.id.ll_wechat;
                                                LinearLayout llWechat = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                        R.id.ll_wechat);
                                                if (llWechat != null) {
                                                    id = R.id.login_welcome_tip;
                                                    if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                            R.id.login_welcome_tip) != null) {
                                                        id = R.id.tab_id_type_email;
                                                        if ((ShapeView) AnalyticsDispatcher.findChildViewById(view,
                                                                R.id.tab_id_type_email) != null) {
                                                            id = R.id.tab_id_type_phone;
                                                            if ((ShapeView) AnalyticsDispatcher.findChildViewById(view,
                                                                    R.id.tab_id_type_phone) != null) {
                                                                id = R.id.tv_forget_password;
                                                                TextView tvForgetPassword = (TextView) AnalyticsDispatcher
                                                                        .findChildViewById(view, R.id.tv_forget_password);
                                                                if (tvForgetPassword != null) {
                                                                    id = R.id.tv_id_type_email;
                                                                    if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                            R.id.tv_id_type_email) != null) {
                                                                        id = R.id.tv_id_type_phone;
                                                                        if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                R.id.tv_id_type_phone) != null) {
                                                                            id = R.id.tv_login;
                                                                            TextView tvLogin = (TextView) AnalyticsDispatcher
                                                                                    .findChildViewById(view, R.id.tv_login);
                                                                            if (tvLogin != null) {
                                                                                id = R.id.tv_password;
                                                                                EditText tvPassword = (EditText) AnalyticsDispatcher
                                                                                        .findChildViewById(view,
                                                                                                R.id.tv_password);
                                                                                if (tvPassword != null) {
                                                                                    id = R.id.tv_phone_code;
                                                                                    TextView tvPhoneCode = (TextView)
                                                                                            AnalyticsDispatcher.findChildViewById(
                                                                                                    view, R.id.tv_phone_code);
                                                                                    if (tvPhoneCode != null) {
                                                                                        id = R.id.tv_register;
                                                                                        TextView tvRegister = (TextView)
                                                                                                AnalyticsDispatcher.findChildViewById(
                                                                                                        view, R.id.tv_register);
                                                                                        if (tvRegister != null) {
                                                                                            id = R.id.tv_user_id;
                                                                                            EditText tvUserId = (EditText)
                                                                                                    AnalyticsDispatcher.findChildViewById(
                                                                                                            view, R.id.tv_user_id);
                                                                                            if (tvUserId != null) {
                                                                                                return new LoginBinding(
                                                                                                        (ConstraintLayout) view,
                                                                                                        cbPasswordPreview,
                                                                                                        cbUserAgreeCheck,
                                                                                                        llPhoneCode, llWechat,
                                                                                                        tvForgetPassword,
                                                                                                        tvLogin, tvPassword,
                                                                                                        tvPhoneCode, tvRegister,
                                                                                                        tvUserId);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first view, in check order, that was not found. If tv_login is missing, the
        // message reports tv_login even when later views such as tv_password are also missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        autoJump = getIntent().getBooleanExtra("is_auto_jump_ai", true);
        loginViewModel = (VerifyCodeViewModel) new ViewModelProvider(this).get(VerifyCodeViewModel.class);

        WechatLoginManager manager = WechatLoginManagerHolder.instance;
        // The app key and secret come from the global settings object, and the key is used as the
        // WeChat app id.
        AppSettings settings = SettingsHolder.settings;
        String appId = settings.appKey;
        String appSecret = settings.appSecret;
        // Register with WeChat only when an app id is configured
        synchronized (manager) {
            if (!AppUtils.isNullOrEmpty(appId)) {
                // The four manager fields are written while holding the manager's lock, so code
                // that synchronizes on the same manager sees the id, secret, API object and
                // registered flag together. With no app id, the manager is left as it was.
                manager.appId = appId;
                manager.appSecret = appSecret;
                IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
                manager.api = api;
                // registerApp uses the same app id the API object was created with.
                api.registerApp(appId);
                manager.registered = true;
                return;
            }
        }
    }

    @Override
    public final void initData() {
        // The four text buttons and the WeChat row share LoginClickListener, told apart by indices
        // 0 to 4.
        binding.tvForgetPassword.setOnClickListener(new LoginClickListener(this, 0));
        binding.tvRegister.setOnClickListener(new LoginClickListener(this, 1));
        binding.tvLogin.setOnClickListener(new LoginClickListener(this, 2));
        binding.llPhoneCode.setOnClickListener(new LoginClickListener(this, 3));

        binding.cbPasswordPreview.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        // One watcher instance is added to both fields, so an edit in either one reaches the same
        // handler.
        j2_2 watcher = new j2_2(this, 5);
        binding.tvUserId.addTextChangedListener(watcher);
        binding.tvPassword.addTextChangedListener(watcher);

        binding.llWechat.setOnClickListener(new LoginClickListener(this, 4));
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        // 设置注册文本
        String register = getString(R.string.to_register);
        // If no_account is "No account? " and to_register is "Register", the text is "No account?
        // Register", start is 12 and end is 20, so only "Register" is colored. indexOf finds the
        // first occurrence, so if the register text also appeared inside no_account, that earlier
        // copy would be colored instead.
        String targetRegister = getString(R.string.no_account) + register;
        int start = targetRegister.indexOf(register);
        int end = start + register.length();
        SpannableString spannable = new SpannableString(targetRegister);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary of the span from taking
        // the color.
        spannable.setSpan(new ForegroundColorSpan(getColor(R.color.ai_primary_color)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvRegister.setText(spannable);

        // Runs before the user has typed anything, so with both fields empty the login button
        // starts disabled.
        updateLoginButton();

        // On a Chinese locale the hint accepts phone or email, otherwise email only. In both cases
        // the country-code row is hidden and preset to +86.
        usePhoneLogin = AppUtils.isChineseLocale(this);
        binding.tvPhoneCode.setText("+86");
        binding.llPhoneCode.setVisibility(View.GONE);
        if (usePhoneLogin) {
            binding.tvUserId.setHint(getString(R.string.please_input_phone_or_email));
        } else {
            binding.tvUserId.setHint(getString(R.string.please_input_email));
        }
    }

    /** The country code picked in the code dialog goes before the phone number. */
    public final void selectCountryCode(String phoneCode) {
        binding.tvPhoneCode.setText("+" + phoneCode);
    }

    public final void updateLoginButton() {
        // Enabled only when both fields hold at least one character. Whitespace counts, so a
        // single space in each field enables the button.
        binding.tvLogin.setEnabled(
                binding.tvUserId.getText().length() > 0 &&
                        binding.tvPassword.getText().length() > 0
        );
    }

    public final void showTip(String content) {
        if (tipDialog == null)
            tipDialog = new CommonDialogFragment();

        // DialogFragment.show commits a fragment transaction, which throws if the instance is
        // already added or the activity state has been saved. These guards drop the tip rather
        // than queue it.
        if (tipDialog.isAdded()) return;
        if (!resumed) return;

        tipDialog.title = getString(R.string.tip);
        // Only the message varies between calls; the title is always the tip string and the cancel
        // option stays off.
        tipDialog.showCancel = false;
        tipDialog.message = content;
        tipDialog.show(getSupportFragmentManager(), tag);
    }

}
