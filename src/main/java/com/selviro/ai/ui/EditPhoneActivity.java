/*
 * Screen for entering a phone number and a verification code, structured like the email variant.
 * createBinding checks each required view and builds the binding. initViews gets the
 * activity-scoped VerifyCodeViewModel, and initData wires four clickable views and a watcher on
 * the number field. initListeners hides the phone-code row and fixes the prefix.
 * updatePhoneHintColor recolours the get-code button from the number's format and the button's
 * enabled state.
 */
package com.selviro.ai.ui;

import bindings.EditPhoneBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.dialog.CommonDialogFragment;
import app.dialog.CountryCodeDialog;
import app.callback2.CodeCountDownTimer;
import app.callback2.EditPhoneClickListener;
import app.callback2.MultiCallbackHandler;
import androidx.lifecycle.ViewModelProvider;
import app.util.AppUtils;
import app.viewmodel.VerifyCodeViewModel;
import app.telemetry.AnalyticsDispatcher;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

public class EditPhoneActivity extends BaseActivity<EditPhoneBinding> {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Created eagerly with the activity, so it is available to any listener that holds this
     * activity.
     */
    public CountryCodeDialog inputChecker = new CountryCodeDialog();

    /**
     * Built during field initialisation with this activity and the integer 3, so it exists before
     * any lifecycle callback runs.
     */
    public final CodeCountDownTimer sendCodeListener = new CodeCountDownTimer(this, 3);

    public VerifyCodeViewModel viewModel;
    public CommonDialogFragment tipDialog;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_edit_phone, null, false);
        // missingId is moved to each ID before its lookup, so the exception reports the first
        // absent view. For example, if ll_phone_code is missing, the message ends with
        // ll_phone_code's resource name even when later views are also absent. cl_user_id,
        // cl_vcode and tv_title are checked for presence only.
        int missingId = R.id.cl_user_id;
        if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_user_id) != null) {
            missingId = R.id.cl_vcode;
            if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_vcode) != null) {
                missingId = R.id.iv_arrow;
                ImageView arrowImage = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
                if (arrowImage != null) {
                    missingId = R.id.ll_phone_code;
                    LinearLayout phoneCodeLayout = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_phone_code);
                    if (phoneCodeLayout != null) {
                        missingId = R.id.tv_change;
                        TextView changeText = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_change);
                        if (changeText != null) {
                            missingId = R.id.tv_get_vcode;
                            TextView getVcodeText = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_get_vcode);
                            if (getVcodeText != null) {
                                missingId = R.id.tv_phone_code;
                                TextView phoneCodeText = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_phone_code);
                                if (phoneCodeText != null) {
                                    missingId = R.id.tv_title;
                                    if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                        missingId = R.id.tv_user_id;
                                        EditText userIdEdit = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_user_id);
                                        if (userIdEdit != null) {
                                            missingId = R.id.tv_vcode;
                                            EditText vcodeEdit = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_vcode);
                                            if (vcodeEdit != null) {
                                                return new EditPhoneBinding((ConstraintLayout) view, arrowImage,
                                                        phoneCodeLayout, changeText, getVcodeText, phoneCodeText,
                                                        userIdEdit, vcodeEdit);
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
        // The provider is scoped to this activity, so the same instance is returned after
        // configuration changes.
        viewModel = (VerifyCodeViewModel) new ViewModelProvider(this).get(VerifyCodeViewModel.class);
    }

    @Override
    public final void initData() {
        // Each clickable view gets its own listener instance holding this activity and a distinct
        // integer from 0 to 3.
        binding.ivArrow.setOnClickListener(new EditPhoneClickListener(this, 0));
        binding.llPhoneCode.setOnClickListener(new EditPhoneClickListener(this, 1));
        binding.tvChange.setOnClickListener(new EditPhoneClickListener(this, 2));
        binding.tvGetVcode.setOnClickListener(new EditPhoneClickListener(this, 3));
        binding.tvUserId.addTextChangedListener(new j2_2(this, 4));
    }

    @Override
    public final void initListeners() {
        AppUtils.setTransparentStatusBar(getWindow());
        // The row is hidden and the prefix is fixed to +86 with no locale check, unlike the
        // password screen.
        binding.llPhoneCode.setVisibility(View.GONE);
        binding.tvPhoneCode.setText("+86");
    }

    public final void showTipDialog(String message, MultiCallbackHandler callback) {
        // One dialog is created on first use and reused; while it is attached, new messages are
        // dropped.
        if (tipDialog == null) tipDialog = new CommonDialogFragment();
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.tip);
        tipDialog.showCancel = false;
        tipDialog.message = message;
        // A null callback keeps the one set by an earlier call on the reused dialog.
        if (callback != null) {
            tipDialog.callback = callback;
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Only an input of exactly eleven digits, with the button enabled, gives the primary colour.
     * "1234567890" has ten digits and gets the hint colour, and so does a valid number while the
     * button is disabled.
     */
    public static void updatePhoneHintColor(EditPhoneActivity activity) {
        // 校验手机号格式
        boolean validPhoneData = AppUtils.matchesRegex(activity.binding.tvUserId.getText().toString(), "^\\d{11}$");
        // 获取验证码按钮是否可用
        boolean isSubmitEnabled = activity.binding.tvGetVcode.isEnabled();
        // 计算获取验证码按钮颜色
        activity.binding.tvGetVcode.setTextColor(activity.getColor((validPhoneData && isSubmitEnabled) ? R.color.ai_primary_color : R.color.ai_hint_text_color));
    }
}
