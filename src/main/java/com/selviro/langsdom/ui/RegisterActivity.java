/*
 * Runs the registration screen: user id, verification code, password and repeated password fields,
 * plus preview boxes, an agreement checkbox, a get-code button and a register button.
 * createBinding checks every required view. bindListeners sends clicks to RegisterClickListener,
 * preview toggles to RegisterCheckedListener, and edits in all four fields to one shared j2_2
 * listener. initData chooses phone or email input and sets the register button state.
 * updateRegisterButtonState needs all four fields filled, updateGetCodeColor colors the get-code
 * button from the user id format, and showResultDialog reports success or failure through one
 * reused dialog.
 */
package com.selviro.langsdom.ui;

import androidx.lifecycle.ViewModelProvider;
import app.telemetry.AnalyticsDispatcher;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.e_2;
import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;
import com.selviro.ai.ui.customview.AgreementCheckBox;

import app.callback2.CodeCountDownTimer;
import app.callback2.MultiCallback;
import app.callbacks.RegisterCheckedListener;
import app.callbacks.RegisterClickListener;
import app.dialog2.CommonDialogFragment;

import app.util.StringUtils;

import databinding.LangsdomRegisterBinding;

import androidx.viewbinding.ViewBinding;

import viewmodel.UserViewModel;

public class RegisterActivity extends BaseActivity<LangsdomRegisterBinding> {
    public static final int DEFAULT_INDEX = 0x00;
    /**
     * Created together with the activity and given a reference to it; nothing in this class starts
     * it.
     */
    public final CodeCountDownTimer countDownTimer = new CodeCountDownTimer(this, 0x0A);
    /**
     * Obtained in initViewModel from an activity-scoped provider.
     */
    public UserViewModel viewModel;
    /**
     * Lazily created by showResultDialog and reused afterwards, so settings from one call can
     * remain for the next.
     */
    public CommonDialogFragment resultDialog;

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent; the result becomes the binding root.
        final View root = getLayoutInflater().inflate(R.layout.activity_register, null, false);
        // 记录当前查找的控件 id，缺失时用于异常信息
        int missingId = R.id.cb_password_again_preview;
        // missingId is set before each lookup, so the exception names the first view that was not
        // found.
        final CheckBox cbPasswordAgainPreview = (CheckBox) AnalyticsDispatcher.findChildViewById(root, R.id.cb_password_again_preview);
        if (cbPasswordAgainPreview != null) {
            missingId = R.id.cb_password_preview;
            final CheckBox cbPasswordPreview = (CheckBox) AnalyticsDispatcher.findChildViewById(root, R.id.cb_password_preview);
            if (cbPasswordPreview != null) {
                missingId = R.id.cb_user_agree_check;
                final AgreementCheckBox cbUserAgreeCheck =
                        (AgreementCheckBox) AnalyticsDispatcher.findChildViewById(root, R.id.cb_user_agree_check);
                if (cbUserAgreeCheck != null) {
                    missingId = R.id.cl_password;
                    // The cl_* containers, iv_top_bg, tv_password_tip and tv_title are only
                    // checked for presence; the binding does not keep them.
                    if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.cl_password) != null) {
                        missingId = R.id.cl_password_again;
                        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.cl_password_again) != null) {
                            missingId = R.id.cl_user_id;
                            if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.cl_user_id) != null) {
                                missingId = R.id.cl_vcode;
                                if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.cl_vcode) != null) {
                                    missingId = R.id.iv_arrow;
                                    final ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_arrow);
                                    if (ivArrow != null) {
                                        missingId = R.id.iv_top_bg;
                                        if ((ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_top_bg) != null) {
                                            missingId = R.id.iv_user_id_clear;
                                            final ImageView ivUserIdClear =
                                                    (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_user_id_clear);
                                            if (ivUserIdClear != null) {
                                                missingId = R.id.tv_get_vcode;
                                                final TextView tvGetVcode = (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_get_vcode);
                                                if (tvGetVcode != null) {
                                                    missingId = R.id.tv_password;
                                                    final EditText tvPassword =
                                                            (EditText) AnalyticsDispatcher.findChildViewById(root, R.id.tv_password);
                                                    if (tvPassword != null) {
                                                        missingId = R.id.tv_password_again;
                                                        final EditText tvPasswordAgain =
                                                                (EditText) AnalyticsDispatcher.findChildViewById(root, R.id.tv_password_again);
                                                        if (tvPasswordAgain != null) {
                                                            missingId = R.id.tv_password_tip;
                                                            if ((TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_password_tip) != null) {
                                                                missingId = R.id.tv_register;
                                                                final TextView tvRegister =
                                                                        (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_register);
                                                                if (tvRegister != null) {
                                                                    missingId = R.id.tv_title;
                                                                    if ((TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_title) != null) {
                                                                        missingId = R.id.tv_user_id;
                                                                        final EditText tvUserId =
                                                                                (EditText) AnalyticsDispatcher.findChildViewById(root, R.id.tv_user_id);
                                                                        if (tvUserId != null) {
                                                                            missingId = R.id.tv_vcode;
                                                                            final EditText tvVcode =
                                                                                    (EditText) AnalyticsDispatcher.findChildViewById(root, R.id.tv_vcode);
                                                                            if (tvVcode != null) {
                                                                                // The root is cast to ConstraintLayout; another root
                                                                                // type in the layout would throw ClassCastException.
                                                                                return new LangsdomRegisterBinding(
                                                                                        (ConstraintLayout) root,
                                                                                        cbPasswordAgainPreview,
                                                                                        cbPasswordPreview, cbUserAgreeCheck,
                                                                                        ivArrow, ivUserIdClear, tvGetVcode,
                                                                                        tvPassword, tvPasswordAgain,
                                                                                        tvRegister, tvUserId, tvVcode);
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
        // Reached only after a failed lookup; the message carries the resource name of missingId.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViewModel() {
        // The same UserViewModel class as the sign-in screen, but scoped to this activity, so this
        // is a separate instance.
        this.viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public final void bindListeners() {
        // Click codes 0 to 3 and checked-change codes 0 and 1 belong to two different listener
        // classes, so equal numbers across them are unrelated.
        binding.ivArrow.setOnClickListener(new RegisterClickListener(this, 0x00));
        binding.tvGetVcode.setOnClickListener(new RegisterClickListener(this, 0x01));
        binding.ivUserIdClear.setOnClickListener(new RegisterClickListener(this, 0x02));
        binding.cbPasswordAgainPreview.setOnCheckedChangeListener(new RegisterCheckedListener(this, 0x00));
        binding.cbPasswordPreview.setOnCheckedChangeListener(new RegisterCheckedListener(this, 0x01));
        binding.tvRegister.setOnClickListener(new RegisterClickListener(this, 0x03));

        // region 输入监听
        final j2_2 textListener = new j2_2(this, 0x0C);
        // All four fields share one listener instance, the same four fields that
        // updateRegisterButtonState reads.
        binding.tvUserId.addTextChangedListener(textListener);
        binding.tvVcode.addTextChangedListener(textListener);
        binding.tvPassword.addTextChangedListener(textListener);
        binding.tvPasswordAgain.addTextChangedListener(textListener);
        // endregion
    }

    @Override
    public final void initData() {
        // When e_2.A(this) is true, the user id field takes the phone hint and phone input type;
        // otherwise it takes the email hint with plain text input, as on the sign-in screen.
        if (e_2.A(this)) {
            binding.tvUserId.setHint(R.string.please_input_phone);
            binding.tvUserId.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            binding.tvUserId.setHint(R.string.please_input_email);
            binding.tvUserId.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // 初始化注册按钮状态
        updateRegisterButtonState();
    }

    /**
     * @description 更新注册按钮样式
     */
    public final void updateRegisterButtonState() {
        // Enabled only when all four fields are non-empty. For example, with id, code and password
        // filled but the repeat empty, the button stays disabled. Whether the two passwords match
        // is not checked here.
        binding.tvRegister
                .setEnabled(
                        binding.tvUserId.getText().length() > 0
                                && binding.tvPassword.getText().length() > 0
                                && binding.tvVcode.getText().length() > 0
                                && binding.tvPasswordAgain.getText().length() > 0
                );
    }

    /**
     * @description 更新获取验证码按钮颜色
     */
    public static void updateGetCodeColor(RegisterActivity registerActivity) {
        // 获取验证码按钮的状态
        final boolean codeEnabled = (e_2.A(registerActivity)
                ? StringUtils.matches(registerActivity.binding.tvUserId.getText().toString(), "^\\d{11}$")
                : StringUtils.matches(registerActivity.binding.tvUserId.getText().toString(),
                "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"))
                && registerActivity.binding.tvGetVcode.isEnabled();

        registerActivity.binding.tvGetVcode.setTextColor(
                registerActivity.getColor(
                        codeEnabled ? R.color.primary_color : R.color.hint_text_color));
    }

    /**
     * @description 结果弹窗
     */
    public final void showResultDialog(boolean success, String message, MultiCallback multiCallback) {
        // 初始化
        if (this.resultDialog == null) {
            // Created on first use only; later calls reuse this instance.
            this.resultDialog = new CommonDialogFragment();
        }

        // 重复检测
        if (this.resultDialog.isAdded())
            return;

        // 基础参数
        this.resultDialog.iconRes = success ? (R.drawable.ic_ok) : (R.drawable.ic_error);
        // Icon, cancel flag and message are rewritten on each call because the instance is shared;
        // the icon is ic_ok on success and ic_error otherwise.
        this.resultDialog.showCancel = false;
        // 文字
        this.resultDialog.message = message;
        // 回调
        if (multiCallback != null)
            this.resultDialog.callback = multiCallback;
        // A null multiCallback leaves any callback from an earlier call on the reused dialog. The
        // early return above prevents showing it while it is already added, and tag comes from
        // BaseActivity.
        this.resultDialog.show(getSupportFragmentManager(), tag);
    }
}
