/*
 * Screen for resetting a password with an email or phone identifier, a verification code and the
 * new password entered twice. createBinding inflates the layout and checks every required view,
 * failing on the first absent one. initData attaches click and checked-change listeners and one
 * shared text watcher on the four input fields. initListeners sets up the status bar, computes the
 * initial button states and picks the identifier hint from the device locale. updateSubmitEnabled
 * and updateUserIdColor are the two state recomputations, and both read only the current field
 * contents. showTipDialog reuses a single lazily created dialog.
 */
package com.selviro.ai.ui;

import bindings.EditPasswordBinding;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.analytics.CallbackDispatcher;
import app.dialog.CommonDialogFragment;
import app.dialog.CountryCodeDialog;
import app.callback2.CodeCountDownTimer;
import app.callback2.EditPasswordCheckedListener;
import app.callback2.EditPasswordClickListener;
import androidx.lifecycle.ViewModelProvider;
import app.util.AppUtils;
import app.viewmodel.VerifyCodeViewModel;
import app.telemetry.AnalyticsDispatcher;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

public class EditPasswordActivity extends BaseActivity<EditPasswordBinding> {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Created eagerly with the activity, so it is never null when listeners holding this activity
     * read it.
     */
    public CountryCodeDialog inputChecker = new CountryCodeDialog();

    /**
     * Built during field initialisation with this activity and the integer 2, so it exists before
     * any lifecycle callback runs.
     */
    public final CodeCountDownTimer sendCodeListener = new CodeCountDownTimer(this, 2);

    /**
     * Assigned in initViews from an activity-scoped provider, so one instance survives
     * configuration changes; it is null until then.
     */
    public VerifyCodeViewModel viewModel;
    public CommonDialogFragment tipDialog;

    /**
     * Set in initListeners from the device locale and otherwise left false.
     */
    public boolean isPhoneMode;

    public final void showTipDialog(String message, CallbackDispatcher callback) {
        // The dialog is created on first use and kept, so later calls reconfigure the same
        // fragment.
        if (tipDialog == null) tipDialog = new CommonDialogFragment();
        // While the dialog is attached, the call returns before changing anything, so a second
        // message while one is showing is dropped.
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.tip);
        tipDialog.showCancel = false;
        tipDialog.message = message;
        // With a null callback, the callback from an earlier call stays on the reused dialog.
        if (callback != null) {
            tipDialog.callback = callback;
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_edit_password, null, false);
        // missingId is moved to each ID just before its lookup, so the thrown message names only
        // the first absent view. For example, with every view present except tv_password_tip, the
        // message ends with tv_password_tip's resource name. Many IDs, such as the cl_ layouts,
        // the ll_id_ layouts, the tab_ and tv_id_type_ views, tv_password_tip and tv_title, are
        // checked only for presence and are not kept. A view found with the wrong type throws
        // ClassCastException at its cast instead.
        int missingId = R.id.cb_password_preview;
        CheckBox passwordPreviewBox = (CheckBox) AnalyticsDispatcher.findChildViewById(view, R.id.cb_password_preview);
        if (passwordPreviewBox != null) {
            missingId = R.id.cb_password_preview_again;
            CheckBox passwordPreviewAgainBox = (CheckBox) AnalyticsDispatcher.findChildViewById(view, R.id.cb_password_preview_again);
            if (passwordPreviewAgainBox != null) {
                missingId = R.id.cl_password;
                if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_password) != null) {
                    missingId = R.id.cl_password_again;
                    if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_password_again) != null) {
                        missingId = R.id.cl_user_id;
                        if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_user_id) != null) {
                            missingId = R.id.cl_vcode;
                            if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_vcode) != null) {
                                missingId = R.id.iv_arrow;
                                if ((ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow) != null) {
                                    missingId = R.id.ll_id_email;
                                    if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_id_email) != null) {
                                        missingId = R.id.ll_id_phone;
                                        if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_id_phone) != null) {
                                            missingId = R.id.ll_id_type;
                                            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_id_type) != null) {
                                                missingId = R.id.ll_phone_code;
                                                LinearLayout phoneCodeLayout = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_phone_code);
                                                if (phoneCodeLayout != null) {
                                                    missingId = R.id.tab_id_type_email;
                                                    if ((ShapeView) AnalyticsDispatcher.findChildViewById(view, R.id.tab_id_type_email) != null) {
                                                        missingId = R.id.tab_id_type_phone;
                                                        if ((ShapeView) AnalyticsDispatcher.findChildViewById(view, R.id.tab_id_type_phone) != null) {
                                                            missingId = R.id.tv_get_vcode;
                                                            TextView getVcodeText = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                    R.id.tv_get_vcode);
                                                            if (getVcodeText != null) {
                                                                missingId = R.id.tv_id_type_email;
                                                                if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_id_type_email)
                                                                        != null) {
                                                                    missingId = R.id.tv_id_type_phone;
                                                                    if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_id_type_phone)
                                                                            != null) {
                                                                        missingId = R.id.tv_password;
                                                                        EditText passwordEdit = (EditText) AnalyticsDispatcher.findChildViewById(view,
                                                                                R.id.tv_password);
                                                                        if (passwordEdit != null) {
                                                                            missingId = R.id.tv_password_again;
                                                                            EditText passwordAgainEdit = (EditText) AnalyticsDispatcher.findChildViewById(view,
                                                                                    R.id.tv_password_again);
                                                                            if (passwordAgainEdit != null) {
                                                                                missingId = R.id.tv_password_tip;
                                                                                if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                        R.id.tv_password_tip) != null) {
                                                                                    missingId = R.id.tv_phone_code;
                                                                                    TextView phoneCodeText = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                            R.id.tv_phone_code);
                                                                                    if (phoneCodeText != null) {
                                                                                        missingId = R.id.tv_retrieve_password;
                                                                                        TextView retrievePasswordText = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                                R.id.tv_retrieve_password);
                                                                                        if (retrievePasswordText != null) {
                                                                                            missingId = R.id.tv_title;
                                                                                            if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title)
                                                                                                    != null) {
                                                                                                missingId = R.id.tv_user_id;
                                                                                                EditText userIdEdit = (EditText) AnalyticsDispatcher.findChildViewById(view,
                                                                                                        R.id.tv_user_id);
                                                                                                if (userIdEdit != null) {
                                                                                                    missingId = R.id.tv_vcode;
                                                                                                    EditText vcodeEdit = (EditText) AnalyticsDispatcher.findChildViewById(view,
                                                                                                            R.id.tv_vcode);
                                                                                                    if (vcodeEdit != null) {
                                                                                                        // The binding receives the inflated root, cast to
                                                                                                        // ConstraintLayout, plus the ten views the screen
                                                                                                        // uses later.
                                                                                                        return new EditPasswordBinding((ConstraintLayout) view,
                                                                                                                passwordPreviewBox, passwordPreviewAgainBox,
                                                                                                                phoneCodeLayout, getVcodeText, passwordEdit,
                                                                                                                passwordAgainEdit, phoneCodeText,
                                                                                                                retrievePasswordText, userIdEdit, vcodeEdit);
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        viewModel = (VerifyCodeViewModel) new ViewModelProvider(this).get(VerifyCodeViewModel.class);
    }

    @Override
    public final void initData() {
        // Each clickable view gets its own listener holding this activity and a distinct integer
        // from 0 to 2; the checkboxes below follow the same scheme with 0 and 1.
        binding.llPhoneCode.setOnClickListener(new EditPasswordClickListener(this, 0));
        binding.tvGetVcode.setOnClickListener(new EditPasswordClickListener(this, 1));
        binding.tvRetrievePassword.setOnClickListener(new EditPasswordClickListener(this, 2));

        binding.cbPasswordPreview.setOnCheckedChangeListener(new EditPasswordCheckedListener(this, 0));
        binding.cbPasswordPreviewAgain.setOnCheckedChangeListener(new EditPasswordCheckedListener(this, 1));

        // 添加文本变化监听
        TextWatcher textWatcher = new j2_2(this, 3);
        binding.tvUserId.addTextChangedListener(textWatcher);
        binding.tvVcode.addTextChangedListener(textWatcher);
        binding.tvPassword.addTextChangedListener(textWatcher);
        binding.tvPasswordAgain.addTextChangedListener(textWatcher);
    }

    @Override
    public final void initListeners() {
        // The two update calls run here so the screen starts consistent: with all fields empty,
        // the retrieve button is disabled and the get-code button is hint-coloured.
        AppUtils.setTransparentStatusBar(getWindow());

        updateSubmitEnabled();

        updateUserIdColor();

        // Only the hint wording depends on the locale. The phone-code row is hidden and the prefix
        // text is set to +86 in both branches.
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
     * 更新获取验证码按钮颜色
     */
    public final void updateUserIdColor() {
        // Both patterns are tested whatever isPhoneMode is, so an 11-digit number is accepted as
        // valid even when the hint asks only for an email.
        String inputText = binding.tvUserId.getText().toString();

        // 判断是否为邮箱或手机号格式
        boolean isValidEmail = AppUtils.matchesRegex(inputText, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        // Exactly eleven ASCII-style digits with nothing else. "12345678901" passes, while
        // "+8612345678901" fails on the plus sign and its length of 14.
        boolean isValidPhone = AppUtils.matchesRegex(inputText, "^\\d{11}$");

        // 根据格式设置获取验证码按钮颜色
        boolean isValidUserId = isValidEmail || isValidPhone;

        // The colour is primary only when the input is a valid email or phone number and the
        // button is enabled. For example, a valid address with a disabled button still gets the
        // hint colour.
        binding.tvGetVcode.setTextColor(getColor((isValidUserId && binding.tvGetVcode.isEnabled()) ? R.color.ai_primary_color : R.color.ai_hint_text_color));
    }

    /**
     * 更新提交按钮状态
     */
    public final void updateSubmitEnabled() {
        // 检查必填字段是否都已填写
        boolean hasRequiredFields = binding.tvUserId.getText().length() > 0 &&
                binding.tvPassword.getText().length() > 0 &&
                binding.tvPasswordAgain.getText().length() > 0 &&
                binding.tvVcode.getText().length() > 0;

        // The retrieve action stays disabled until all four fields are non-empty. This method
        // changes no other view.
        binding.tvRetrievePassword.setEnabled(hasRequiredFields);
    }
}
