/*
 * Registration screen that collects an account (phone or email), a verification code and a
 * password entered twice. createBinding checks the layout's required views and keeps the ones the
 * code uses. initViews sets the colored "to login" text and the account hint, and updates the
 * register button and the get-code text color to match the empty fields. initData attaches click
 * and checkbox listeners that receive this activity and an index, and attaches one shared text
 * watcher to all four input fields. updateRegisterButtonState and updateGetVcodeColor read the
 * current field text each time they run, and showTipDialog shows a single reusable tip dialog.
 */
package com.selviro.ai.ui;

import databinding.RegisterBinding;

import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.ai.ui.customview.AgreementCheckBox;
import com.selviro.langsdom.R;

import app.callback2.CodeCountDownTimer;
import app.callback2.RegisterCheckedListener;
import app.callback2.RegisterClickListener;
import app.callback2.MultiCallbackHandler;

import app.dialog.CountryCodeDialog;
import app.dialog.CommonDialogFragment;

import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;

import app.viewmodel.VerifyCodeViewModel;

import app.telemetry.AnalyticsDispatcher;

import androidx.viewbinding.ViewBinding;

/**
 * isPhoneMode is fixed once in initViews from the device locale, and viewModel is set in
 * initListeners.
 */
public class RegisterActivity extends BaseActivity<RegisterBinding> {
    public static final int DEFAULT_TAB = 0;
    public VerifyCodeViewModel viewModel;
    /**
     * True for a Chinese locale; it only picks which account hint is shown in initViews.
     */
    public boolean isPhoneMode;

    /**
     * Despite its name, this field holds a CountryCodeDialog instance created with the activity.
     */
    public CountryCodeDialog formState = new CountryCodeDialog();
    /**
     * A CodeCountDownTimer built with this activity and the index 4.
     */
    public final CodeCountDownTimer agreementListener = new CodeCountDownTimer(this , 4);


    /**
     * Shows msg in the shared tip dialog under the "tip" title with no cancel button, unless the
     * dialog is already showing.
     */
    public final void showTipDialog(String msg, MultiCallbackHandler callback) {
        // Created on first use and then kept, so later calls change this same fragment's fields.
        if (tipDialog == null) {
            tipDialog = new CommonDialogFragment();
        }
        // Returning while the dialog is added prevents showing the same fragment twice; that
        // message is lost, not queued.
        if (tipDialog.isAdded()) {
            return;
        }

        tipDialog.title = getString(R.string.tip);
        tipDialog.showCancel = false;
        tipDialog.message = msg;
        // A null callback keeps whatever callback an earlier call set, so a handler passed once
        // stays attached to later tips that pass none.
        if (callback != null) {
            tipDialog.callback = callback;
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }


    /**
     * Null until the first showTipDialog call.
     */
    public CommonDialogFragment tipDialog;

    /**
     * Looks up each required view in a fixed order; the first one missing ends the chain and leads
     * to the exception below.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_register, null, false);
        int id = R.id.cb_password_preview;
        CheckBox cbPasswordPreview = (CheckBox) AnalyticsDispatcher.findChildViewById(view, R.id.cb_password_preview);
        if (cbPasswordPreview != null) {
            id = R.id.cb_password_preview_again;
            CheckBox cbPasswordPreviewAgain = (CheckBox) AnalyticsDispatcher.findChildViewById(view, R.id.cb_password_preview_again);
            if (cbPasswordPreviewAgain != null) {
                id = R.id.cb_user_agree_check;
                AgreementCheckBox cbUserAgreeCheck = (AgreementCheckBox) AnalyticsDispatcher.findChildViewById(view, R.id.cb_user_agree_check);
                if (cbUserAgreeCheck != null) {
                    id = R.id.cl_password;
                    // Container and label views checked only against null here have to be present
                    // in the layout, but are not stored in the binding.
                    if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_password) != null) {
                        id = R.id.cl_password_again;
                        if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_password_again) != null) {
                            id = R.id.cl_user_id;
                            if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_user_id) != null) {
                                id = R.id.cl_vcode;
                                if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_vcode) != null) {
                                    id = R.id.ll_id_email;
                                    if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_id_email) != null) {
                                        id = R.id.ll_id_phone;
                                        if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_id_phone) != null) {
                                            id = R.id.ll_id_type;
                                            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_id_type) != null) {
                                                id = R.id.ll_phone_code;
                                                LinearLayout llPhoneCode = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_phone_code);
                                                if (llPhoneCode != null) {
                                                    id = R.id.tab_id_type_email;
                                                    if ((ShapeView) AnalyticsDispatcher.findChildViewById(view, R.id.tab_id_type_email) != null) {
                                                        id = R.id.tab_id_type_phone;
                                                        if ((ShapeView) AnalyticsDispatcher.findChildViewById(view, R.id.tab_id_type_phone) != null) {
                                                            id = R.id.tv_get_vcode;
                                                            TextView tvGetVcode = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                    R.id.tv_get_vcode);
                                                            if (tvGetVcode != null) {
                                                                id = R.id.tv_id_type_email;
                                                                if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_id_type_email)
                                                                        != null) {
                                                                    id = R.id.tv_id_type_phone;
                                                                    if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_id_type_phone)
                                                                            != null) {
                                                                        id = R.id.tv_password;
                                                                        EditText tvPassword = (EditText) AnalyticsDispatcher.findChildViewById(view,
                                                                                R.id.tv_password);
                                                                        if (tvPassword != null) {
                                                                            id = R.id.tv_password_again;
                                                                            EditText tvPasswordAgain = (EditText) AnalyticsDispatcher.findChildViewById(view,
                                                                                    R.id.tv_password_again);
                                                                            if (tvPasswordAgain != null) {
                                                                                id = R.id.tv_password_tip;
                                                                                if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                        R.id.tv_password_tip) != null) {
                                                                                    id = R.id.tv_phone_code;
                                                                                    TextView tvPhoneCode = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                            R.id.tv_phone_code);
                                                                                    if (tvPhoneCode != null) {
                                                                                        id = R.id.tv_register;
                                                                                        TextView tvRegister = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                                R.id.tv_register);
                                                                                        if (tvRegister != null) {
                                                                                            id = R.id.tv_register_welcome_tip;
                                                                                            if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                                    R.id.tv_register_welcome_tip) != null) {
                                                                                                id = R.id.tv_to_login;
                                                                                                TextView tvToLogin = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                                        R.id.tv_to_login);
                                                                                                if (tvToLogin != null) {
                                                                                                id = R.id.tv_user_id;
                                                                                                EditText tvUserId = (EditText) AnalyticsDispatcher.findChildViewById(view,
                                                                                                        R.id.tv_user_id);
                                                                                                if (tvUserId != null) {
                                                                                                id = R.id.tv_vcode;
                                                                                                EditText tvVcode = (EditText) AnalyticsDispatcher.findChildViewById(view,
                                                                                                        R.id.tv_vcode);
                                                                                                if (tvVcode != null) {
                                                                                                // Reached only when every lookup succeeded; the root
                                                                                                // is cast to ConstraintLayout and only the views the
                                                                                                // activity uses are passed to the binding.
                                                                                                return new RegisterBinding((ConstraintLayout) view, cbPasswordPreview,
                                                                                                        cbPasswordPreviewAgain, cbUserAgreeCheck, llPhoneCode, tvGetVcode, tvPassword, tvPasswordAgain,
                                                                                                        tvPhoneCode, tvRegister, tvToLogin, tvUserId, tvVcode);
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
                }
            }
        }
        // id names the first view not found, because it is set just before each lookup and the
        // chain stops at the first null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {

        AppUtils.setTransparentStatusBar(getWindow());

        // The "to login" string is appended to the "have account" string so that part alone can be
        // colored.
        String loginText = getString(R.string.to_login);
        String fullText = getString(R.string.have_account) + loginText;

        SpannableString spannableString = new SpannableString(fullText);

        // fullText ends with loginText, so indexOf never returns -1, but it finds the first
        // occurrence; with "Have an account? " followed by "Log in", start is 17 and end is 23.
        int start = fullText.indexOf(loginText);
        int end = start + loginText.length();

        int color = getColor(R.color.ai_primary_color);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span from
        // taking the primary color.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文字与颜色
        binding.tvToLogin.setText(spannableString);
        binding.tvUserId.setHint(R.string.please_input_email);
        binding.tvUserId.setInputType(InputType.TYPE_CLASS_TEXT);

        // Runs once on the still-empty fields, so the register button starts disabled and the
        // get-code text starts in the hint color.
        updateRegisterButtonState();
        updateGetVcodeColor();

        // Only the hint depends on this flag; the +86 label is set and the phone code row hidden
        // in both modes.
        isPhoneMode = AppUtils.isChineseLocale(this);
        binding.tvPhoneCode.setText("+86");
        binding.llPhoneCode.setVisibility(View.GONE);

        if (isPhoneMode) {
            binding.tvUserId.setHint(getString(R.string.please_input_phone_or_email));
        } else {
            binding.tvUserId.setHint(getString(R.string.please_input_email));
        }

    }

    /**
     * Colors the get-code text by the account field: primary color only when the text matches the
     * email or phone pattern and the view is enabled, otherwise the hint color.
     */
    public final void updateGetVcodeColor() {
        String account = binding.tvUserId.getText().toString();
        String EMAIL_REGEX = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        // Exactly eleven digits and nothing else: "13800138000" matches, while "+8613800138000" or
        // a number with spaces does not.
        String PHONE_REGEX = "^\\d{11}$";
        boolean isValid = AppUtils.matchesRegex(account, EMAIL_REGEX) ||
                AppUtils.matchesRegex(account, PHONE_REGEX);

        // A disabled view always gets the hint color, even when the account text is valid.
        binding.tvGetVcode.setTextColor(getColor(isValid && binding.tvGetVcode.isEnabled() ? R.color.ai_primary_color : R.color.ai_hint_text_color));
    }

    /**
     * Enables the register button only when all four fields are non-empty; it does not check the
     * formats or whether the two passwords match, and a single space counts as content.
     */
    public final void updateRegisterButtonState() {
        // 获取所有文本框内容
        String account = binding.tvUserId.getText().toString();
        String vcode = binding.tvVcode.getText().toString();
        String pwd1 = binding.tvPassword.getText().toString();
        String pwd2 = binding.tvPasswordAgain.getText().toString();

        // 判断是否所有文本框都非空
        boolean isEnabled = !account.isEmpty()
                && !vcode.isEmpty()
                && !pwd1.isEmpty()
                && !pwd2.isEmpty();

        // 设置按钮是否可用
        binding.tvRegister.setEnabled(isEnabled);
    }

    @Override
    public final void initListeners() {
        // ViewModelProvider returns the same VerifyCodeViewModel for this activity across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(VerifyCodeViewModel.class);
    }

    @Override
    public final void initData() {
        // The four click targets share RegisterClickListener and are told apart only by the index
        // passed with the activity.
        binding.tvToLogin.setOnClickListener(new RegisterClickListener(this, 0));
        binding.llPhoneCode.setOnClickListener(new RegisterClickListener(this, 1));
        binding.tvGetVcode.setOnClickListener(new RegisterClickListener(this, 2));
        // 注册按钮逻辑
        binding.tvRegister.setOnClickListener(new RegisterClickListener(this, 3));

        // Each password preview checkbox gets its own RegisterCheckedListener, index 0 for the
        // first password field and 1 for the repeat.
        binding.cbPasswordPreview.setOnCheckedChangeListener(new RegisterCheckedListener(this, 0));
        binding.cbPasswordPreviewAgain.setOnCheckedChangeListener(new RegisterCheckedListener(this, 1));

        // One watcher instance built with this activity is shared by all four input fields below.
        j2_2 watcher = new j2_2(this,7);
        binding.tvUserId.addTextChangedListener(watcher);
        binding.tvVcode.addTextChangedListener(watcher);
        binding.tvPassword.addTextChangedListener(watcher);
        binding.tvPasswordAgain.addTextChangedListener(watcher);
    }
}
