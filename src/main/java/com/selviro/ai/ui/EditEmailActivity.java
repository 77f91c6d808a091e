/*
 * Screen for entering an email address and a verification code. createBinding inflates the layout
 * and fails fast if a required view is absent. initViews fetches the activity-scoped
 * VerifyCodeViewModel, and initData wires three clickable views and a text watcher on the address
 * field. updateEmailHintColor recolours the get-code button from the address text and the button's
 * enabled state. showTipDialog reuses one lazily created dialog for messages.
 */
package com.selviro.ai.ui;

import bindings.EditEmailBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.analytics.CallbackDispatcher;
import app.dialog.CommonDialogFragment;
import app.callback2.CodeCountDownTimer;
import app.callback2.EditEmailClickListener;
import androidx.lifecycle.ViewModelProvider;
import app.util.AppUtils;
import app.viewmodel.VerifyCodeViewModel;
import app.telemetry.AnalyticsDispatcher;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

public class EditEmailActivity extends BaseActivity<EditEmailBinding> {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Built during field initialisation with this activity and the integer 1, so it exists before
     * any lifecycle callback runs.
     */
    public final CodeCountDownTimer sendCodeListener = new CodeCountDownTimer(this, 1);

    public VerifyCodeViewModel viewModel;

    public CommonDialogFragment tipDialog;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_edit_email, null, false);
        // missingId is moved to each ID just before that lookup, so the exception names the first
        // absent view; e.g. if cl_user_id exists but cl_vcode does not, the message ends with
        // cl_vcode's resource name. cl_user_id, cl_vcode and tv_title are checked only for
        // presence and are not kept in the binding. A view of the wrong type throws
        // ClassCastException at its cast instead.
        int missingId = R.id.cl_user_id;
        if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_user_id) != null) {
            missingId = R.id.cl_vcode;
            if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_vcode) != null) {
                missingId = R.id.iv_arrow;
                ImageView arrowImage = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
                if (arrowImage != null) {
                    missingId = R.id.tv_change;
                    TextView changeText = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_change);
                    if (changeText != null) {
                        missingId = R.id.tv_get_vcode;
                        TextView getVcodeText = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_get_vcode);
                        if (getVcodeText != null) {
                            missingId = R.id.tv_title;
                            if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                missingId = R.id.tv_user_id;
                                EditText userIdEdit = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_user_id);
                                if (userIdEdit != null) {
                                    missingId = R.id.tv_vcode;
                                    EditText vcodeEdit = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_vcode);
                                    if (vcodeEdit != null) {
                                        return new EditEmailBinding(userIdEdit, vcodeEdit, arrowImage, changeText,
                                                getVcodeText, (ConstraintLayout) view);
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
        // The provider is scoped to this activity, so the same VerifyCodeViewModel instance
        // survives configuration changes.
        viewModel = (VerifyCodeViewModel) new ViewModelProvider(this).get(VerifyCodeViewModel.class);
    }

    @Override
    public final void initData() {
        binding.ivArrow.setOnClickListener(new EditEmailClickListener(this, 0));
        binding.tvChange.setOnClickListener(new EditEmailClickListener(this, 1));
        binding.tvGetVcode.setOnClickListener(new EditEmailClickListener(this, 2));
        binding.tvUserId.addTextChangedListener(new j2_2(this, 2));
    }

    @Override
    public final void initListeners() {
        AppUtils.setTransparentStatusBar(getWindow());
    }

    public final void showTipDialog(String message, CallbackDispatcher callback) {
        // One dialog is created on first use and reused for every later message.
        if (tipDialog == null) tipDialog = new CommonDialogFragment();
        // While the dialog is attached, a new message is dropped instead of replacing the shown
        // text.
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.tip);
        tipDialog.showCancel = false;
        tipDialog.message = message;
        // A null callback leaves the callback from an earlier call on the reused dialog in place.
        if (callback != null) {
            tipDialog.callback = callback;
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    public static void updateEmailHintColor(EditEmailActivity activity) {
        // 校验邮箱格式
        boolean validSignUpData = AppUtils.matchesRegex(activity.binding.tvUserId.getText().toString(),
                "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        // 获取验证码按钮是否可用
        boolean isSubmitEnabled = activity.binding.tvGetVcode.isEnabled();
        // 计算获取验证码按钮颜色
        activity.binding.tvGetVcode.setTextColor(activity.getColor((validSignUpData && isSubmitEnabled) ? R.color.ai_primary_color : R.color.ai_hint_text_color));
    }
}
