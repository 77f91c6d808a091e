/*
 * Drives a password-reset form. The view binding is built by checking that every required child
 * view exists. Listeners are then attached to the back arrow, the get-code text, the clear icon,
 * the two preview checkboxes and the submit text, and one shared text watcher reacts to edits in
 * all four input fields. The submit control stays disabled until user ID, code, password and
 * repeat password are all non-empty. The get-code text is coloured by whether the user ID is an
 * 11-digit number or an email address. Results are reported through a single reused tip dialog
 * that never stacks a second copy while one is showing.
 */
package com.selviro.langsdom.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.CodeCountDownTimer;

import app.util.StringUtils;

import databinding.ActivityRetrievePasswordBinding;

import app.device.ActionDispatcher;

import app.callbacks.RetrievePasswordClickListener;
import callbacks.CheckedChangeListener;

import androidx.viewbinding.ViewBinding;

import app.dialog2.CommonDialogFragment;

import viewmodel.UserViewModel;

import androidx.lifecycle.ViewModelProvider;

public class RetrievePasswordActivity extends BaseActivity<ActivityRetrievePasswordBinding> {

    public static final int REQUEST_CODE = 0;

    public UserViewModel viewModel;
    /**
     * Built once at construction time, before any view exists, with this activity as its first
     * argument.
     */
    public final CodeCountDownTimer countDownTimer = new CodeCountDownTimer(this, 11);

    /**
     * Stays null until the first showTip call creates it, and the same instance is reused
     * afterwards.
     */
    public CommonDialogFragment tipDialog; // 成功或失败提示

    @Override
    public final ViewBinding createBinding() {
        // Inflated with a null parent and attachToRoot false, so the root comes back detached and
        // takes no layout params from a parent.
        View view = getLayoutInflater().inflate(R.layout.activity_retrieve_password, null, false);
        // id always holds the resource currently being checked, so when a lookup fails the
        // exception below names exactly the first missing view. Views such as cl_password,
        // iv_top_bg, tv_password_tip and tv_title must be present even though the binding does not
        // keep them.
        int id = R.id.cb_password_again_preview;
        CheckBox cbPasswordAgainPreview = (CheckBox) AnalyticsDispatcher.findChildViewById(view, R.id.cb_password_again_preview);
        if (cbPasswordAgainPreview != null) {
            id = R.id.cb_password_preview;
            CheckBox cbPasswordPreview = (CheckBox) AnalyticsDispatcher.findChildViewById(view, R.id.cb_password_preview);
            if (cbPasswordPreview != null) {
                id = R.id.cl_password;
                if (AnalyticsDispatcher.findChildViewById(view, R.id.cl_password) != null) {
                    id = R.id.cl_password_again;
                    if (AnalyticsDispatcher.findChildViewById(view, R.id.cl_password_again) != null) {
                        id = R.id.cl_user_id;
                        if (AnalyticsDispatcher.findChildViewById(view, R.id.cl_user_id) != null) {
                            id = R.id.cl_vcode;
                            if (AnalyticsDispatcher.findChildViewById(view, R.id.cl_vcode) != null) {
                                id = R.id.iv_arrow;
                                ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
                                if (ivArrow != null) {
                                    id = R.id.iv_top_bg;
                                    if (AnalyticsDispatcher.findChildViewById(view, R.id.iv_top_bg) != null) {
                                        id = R.id.iv_user_id_clear;
                                        ImageView ivUserIdClear = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_user_id_clear);
                                        if (ivUserIdClear != null) {
                                            id = R.id.tv_get_vcode;
                                            TextView tvGetVcode = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_get_vcode);
                                            if (tvGetVcode != null) {
                                                id = R.id.tv_password;
                                                EditText tvPassword = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_password);
                                                if (tvPassword != null) {
                                                    id = R.id.tv_password_again;
                                                    EditText tvPasswordAgain = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_password_again);
                                                    if (tvPasswordAgain != null) {
                                                        id = R.id.tv_password_tip;
                                                        if (AnalyticsDispatcher.findChildViewById(view, R.id.tv_password_tip) != null) {
                                                            id = R.id.tv_retrieve_password;
                                                            TextView tvRetrievePassword = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                    R.id.tv_retrieve_password);
                                                            if (tvRetrievePassword != null) {
                                                                id = R.id.tv_title;
                                                                if (AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                                                    id = R.id.tv_user_id;
                                                                    EditText tvUserId = (EditText) AnalyticsDispatcher.findChildViewById(view,
                                                                            R.id.tv_user_id);
                                                                    if (tvUserId != null) {
                                                                        id = R.id.tv_vcode;
                                                                        EditText tvVcode = (EditText) AnalyticsDispatcher.findChildViewById(view,
                                                                                R.id.tv_vcode);
                                                                        if (tvVcode != null) {
                                                                            // Reached only when every lookup succeeded. The root
                                                                            // is cast to ConstraintLayout, so the layout's root
                                                                            // element must be one.
                                                                            return new ActivityRetrievePasswordBinding((ConstraintLayout) view,
                                                                                    cbPasswordAgainPreview, cbPasswordPreview, ivArrow,
                                                                                    ivUserIdClear, tvGetVcode, tvPassword, tvPasswordAgain,
                                                                                    tvRetrievePassword, tvUserId, tvVcode);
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
        // On the failure path getResourceName turns the recorded id into its full resource name
        // for the message, so a missing tv_vcode is reported by that name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViewModel() {
        // Scoped to this activity through ViewModelProvider, so the same UserViewModel instance is
        // returned across configuration changes while the activity lives.
        viewModel = (UserViewModel) new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public final void initData() {
        // Evaluated once at start so the submit control begins disabled when the fields are empty,
        // before any watcher event has fired.
        updateSubmitButton();
    }

    @Override
    public final void bindListeners() {
        // The index is the only thing that tells the four click targets apart: 0 is the back
        // arrow, 1 get code, 2 clear user ID and 3 submit. Changing a number changes which action
        // a view triggers.
        binding.ivArrow.setOnClickListener(new RetrievePasswordClickListener(this, 0));
        binding.tvGetVcode.setOnClickListener(new RetrievePasswordClickListener(this, 1));
        binding.ivUserIdClear.setOnClickListener(new RetrievePasswordClickListener(this, 2));
        // The two preview checkboxes share one listener class: the repeat-password box uses index
        // 0 and the password box uses index 1.
        binding.cbPasswordAgainPreview.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        binding.cbPasswordPreview.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        binding.tvRetrievePassword.setOnClickListener(new RetrievePasswordClickListener(this, 3));

        // One watcher instance is registered on all four inputs, so an edit in any of them reaches
        // the same handler.
        j2_2 watcher = new j2_2(this, 13);
        binding.tvUserId.addTextChangedListener(watcher);
        binding.tvVcode.addTextChangedListener(watcher);
        binding.tvPassword.addTextChangedListener(watcher);
        binding.tvPasswordAgain.addTextChangedListener(watcher);
    }

    public final void updateSubmitButton() {
        // Worked case: if user ID, password and code are filled but the repeat field is empty, the
        // last length is 0 and isEnabled is false. Only length is checked, so a single space makes
        // a field count as filled.
        boolean isEnabled = binding.tvUserId.getText().length() > 0
                && binding.tvPassword.getText().length() > 0
                && binding.tvVcode.getText().length() > 0
                && binding.tvPasswordAgain.getText().length() > 0;
        binding.tvRetrievePassword.setEnabled(isEnabled);
    }

    public static void updateHintColor(RetrievePasswordActivity activity) {
        boolean isUserIdValid = StringUtils.matches(
                activity.binding.tvUserId.getText().toString(), "^\\d{11}$")
                || StringUtils.matches(
                activity.binding.tvUserId.getText().toString(),
                "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

        // The primary colour needs both a valid ID and an enabled get-code control. A disabled
        // control stays hint-coloured even when the ID is valid.
        activity.binding.tvGetVcode.setTextColor(
                activity.getColor(isUserIdValid && activity.binding.tvGetVcode.isEnabled()
                        ? R.color.primary_color : R.color.hint_text_color));
    }

    public final void showTip(boolean isSuccess, String message, ActionDispatcher callback) {
        // Lazy creation: the dialog is made on first use and reused for every later tip.
        if (tipDialog == null) {
            tipDialog = new CommonDialogFragment();
        }

        // 弹窗显示中不再显示新的弹窗
        if (tipDialog.isAdded()) {
            // Returning here drops the new message instead of queuing it, so a tip raised while
            // another is showing is never displayed.
            return;
        }

        // The icon follows isSuccess, and the cancel option is turned off for every tip.
        tipDialog.iconRes = isSuccess ? R.drawable.ic_ok : R.drawable.ic_error;
        tipDialog.showCancel = false;
        tipDialog.message = message;
        // A null callback leaves in place whatever callback an earlier call set on the reused
        // dialog.
        if (callback != null) {
            tipDialog.callback = callback;
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }

}
