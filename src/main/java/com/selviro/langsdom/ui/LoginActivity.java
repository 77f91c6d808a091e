/*
 * Drives the sign-in screen: user-id and password fields with clear icons and a password preview
 * box, an agreement checkbox, and login, register, forgot-password and guest-mode actions.
 * createBinding checks every required view. bindListeners sends clicks to LoginClickListener codes
 * and edits in both fields to one shared j2_2 listener. initData picks phone or email input for
 * the user id and then sets the login button state. updateLoginButtonState enables login only when
 * both fields hold text, and showErrorDialog shows errors through one reused CommonDialogFragment.
 */
package com.selviro.langsdom.ui;

import androidx.lifecycle.ViewModelProvider;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;
import com.selviro.ai.ui.customview.AgreementCheckBox;

import app.callbacks.LoginClickListener;
import app.dialog2.CommonDialogFragment;

import app.telemetry.AnalyticsDispatcher;

import listener.CheckedChangeListener;

import langsdombinding.LangsdomLoginBinding;

import androidx.viewbinding.ViewBinding;

import viewmodel.UserViewModel;

public class LoginActivity extends BaseActivity<LangsdomLoginBinding> {
    public static final int DEFAULT_INDEX = 0x00;
    /**
     * Obtained in initViewModel; the shown methods do not read it further.
     */
    public UserViewModel viewModel;
    /**
     * Created lazily by showErrorDialog and then reused, so all error messages go through one
     * dialog instance.
     */
    public CommonDialogFragment errorDialog;

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent; the result becomes the binding root.
        final View root = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // 记录当前查找的控件 id，缺失时用于异常信息
        int missingId = R.id.cb_password_preview;
        // Each lookup sets missingId first, so the exception names the first absent view; for
        // example, a missing tv_login is reported even if tv_password is also absent.
        final CheckBox cbPasswordPreview = (CheckBox) AnalyticsDispatcher.findChildViewById(root, R.id.cb_password_preview);
        if (cbPasswordPreview != null) {
            missingId = R.id.cb_user_agree_check;
            final AgreementCheckBox cbUserAgreeCheck = (AgreementCheckBox) AnalyticsDispatcher.findChildViewById(root, R.id.cb_user_agree_check);
            if (cbUserAgreeCheck != null) {
                missingId = R.id.cl_password;
                // cl_password, cl_user_id, iv_login_bg, iv_logo, tv_langsdom and tv_welcome are
                // only checked for presence; the binding does not keep them.
                if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.cl_password) != null) {
                    missingId = R.id.cl_user_id;
                    if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.cl_user_id) != null) {
                        missingId = R.id.iv_login_bg;
                        if ((ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_login_bg) != null) {
                            missingId = R.id.iv_logo;
                            if ((ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_logo) != null) {
                                missingId = R.id.iv_password_clear;
                                final ImageView ivPasswordClear = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_password_clear);
                                if (ivPasswordClear != null) {
                                    missingId = R.id.iv_user_id_clear;
                                    final ImageView ivUserIdClear = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_user_id_clear);
                                    if (ivUserIdClear != null) {
                                        missingId = R.id.ll_enter_guest_mode;
                                        final LinearLayout llEnterGuestMode =
                                                (LinearLayout) AnalyticsDispatcher.findChildViewById(root, R.id.ll_enter_guest_mode);
                                        if (llEnterGuestMode != null) {
                                            missingId = R.id.tv_forget_password;
                                            final TextView tvForgetPassword =
                                                    (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_forget_password);
                                            if (tvForgetPassword != null) {
                                                missingId = R.id.tv_langsdom;
                                                if ((TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_langsdom) != null) {
                                                    missingId = R.id.tv_login;
                                                    final TextView tvLogin = (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_login);
                                                    if (tvLogin != null) {
                                                        missingId = R.id.tv_password;
                                                        final EditText tvPassword =
                                                                (EditText) AnalyticsDispatcher.findChildViewById(root, R.id.tv_password);
                                                        if (tvPassword != null) {
                                                            missingId = R.id.tv_register;
                                                            final TextView tvRegister =
                                                                    (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_register);
                                                            if (tvRegister != null) {
                                                                missingId = R.id.tv_user_id;
                                                                final EditText tvUserId =
                                                                        (EditText) AnalyticsDispatcher.findChildViewById(root, R.id.tv_user_id);
                                                                if (tvUserId != null) {
                                                                    missingId = R.id.tv_welcome;
                                                                    if ((TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_welcome) != null) {
                                                                        missingId = R.id.view_line;
                                                                        // view_line is looked up as a plain View with no
                                                                        // cast, so any view type with that id passes.
                                                                        final View viewLine = AnalyticsDispatcher.findChildViewById(root, R.id.view_line);
                                                                        if (viewLine != null) {
                                                                            // The root is cast to ConstraintLayout; a layout
                                                                            // with another root type throws ClassCastException.
                                                                            return new LangsdomLoginBinding((ConstraintLayout) root,
                                                                                    cbPasswordPreview, cbUserAgreeCheck,
                                                                                    ivPasswordClear, ivUserIdClear,
                                                                                    llEnterGuestMode, tvForgetPassword,
                                                                                    tvLogin, tvPassword, tvRegister,
                                                                                    tvUserId, viewLine);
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
        // Reached only after a failed lookup; the message carries the resource name of missingId.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViewModel() {
        // Scoped to this activity, so the same UserViewModel is returned across configuration
        // changes.
        this.viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public final void bindListeners() {
        // Clicks go to LoginClickListener instances holding this activity and codes 0 to 6.
        binding.tvForgetPassword.setOnClickListener(new LoginClickListener(this, 0x00));
        binding.tvRegister.setOnClickListener(new LoginClickListener(this, 0x01));
        binding.ivUserIdClear.setOnClickListener(new LoginClickListener(this, 0x02));
        binding.ivPasswordClear.setOnClickListener(new LoginClickListener(this, 0x03));
        // The preview box uses CheckedChangeListener, a separate class whose code 3 is unrelated
        // to LoginClickListener code 3.
        binding.cbPasswordPreview.setOnCheckedChangeListener(new CheckedChangeListener(this, 0x03));
        binding.tvLogin.setOnClickListener(new LoginClickListener(this, 0x04));
        binding.tvRegister.setOnClickListener(new LoginClickListener(this, 0x05));
        binding.llEnterGuestMode.setOnClickListener(new LoginClickListener(this, 0x06));

        // One listener instance is added to both fields, so edits in either the user id or the
        // password reach the same object.
        final j2_2 textListener = new j2_2(this, 0x0B);
        binding.tvUserId.addTextChangedListener(textListener);
        binding.tvPassword.addTextChangedListener(textListener);
    }

    @Override
    public final void initData() {
        // region 登录邮箱/手机号编辑框切换
        if (com.bumptech.glide.e_2.A(this)) {
            // When e_2.A(this) is true, the user id field takes the phone hint and phone input
            // type; otherwise it takes the email hint with plain text input.
            binding.tvUserId.setHint(R.string.please_input_phone);
            binding.tvUserId.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            binding.tvUserId.setHint(R.string.please_input_email);
            binding.tvUserId.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // endregion
        updateLoginButtonState();
    }

    /**
     * @description 修改登录按钮状态
     */
    public final void updateLoginButtonState() {
        // Checks only the raw text length, so a field holding just spaces counts as filled. For
        // example, id "a" with an empty password keeps login disabled, while "a" and "b" enable
        // it.
        binding.tvLogin
                .setEnabled(
                        binding.tvUserId.getText().length() > 0
                                && binding.tvPassword.getText().length() > 0
                );
    }

    /**
     * @description 错误提示弹窗
     */
    public final void showErrorDialog(String message) {
        // Created on the first call and reused on every later call.
        if (this.errorDialog == null)
            this.errorDialog = new CommonDialogFragment();

        // Skips showing while the dialog is already added, which prevents adding the same fragment
        // twice, or while BaseActivity's isActive is false. In either case the message is dropped,
        // not queued.
        if (!this.errorDialog.isAdded() && isActive) {
            this.errorDialog.iconRes = R.drawable.ic_error;
            this.errorDialog.showCancel = false;
            this.errorDialog.message = message;
            // The fields above are set on each call because the instance is shared; tag comes from
            // BaseActivity and serves as the fragment tag.
            this.errorDialog.show(getSupportFragmentManager(), tag);
        }
    }
}
