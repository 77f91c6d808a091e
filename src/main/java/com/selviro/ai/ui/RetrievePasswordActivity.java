/*
 * Runs the password-recovery screen, where the user enters an account id (email, or phone in phone
 * mode), a verification code and a new password twice. createBinding inflates the layout and fails
 * fast if any expected view is absent; initData then attaches numbered click and check listeners
 * plus one shared text watcher. updateSubmitState and updateHintColor recompute button state from
 * the current field contents. showTipDialog reuses a single lazily created dialog, and the
 * VerifyCodeViewModel is obtained in initListeners.
 */
package com.selviro.ai.ui;

import databinding.RetrievePasswordBinding;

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
import com.selviro.langsdom.R;

import app.callback2.CodeCountDownTimer;
import app.callback2.MultiCallbackHandler;
import app.callback2.RetrievePasswordCheckListener;
import app.callback2.RetrievePasswordClickListener;

import app.dialog.CommonDialogFragment;
import app.dialog.CountryCodeDialog;

import app.util.AppUtils;

import app.viewmodel.VerifyCodeViewModel;

import androidx.viewbinding.ViewBinding;

import androidx.lifecycle.ViewModelProvider;

import app.telemetry.AnalyticsDispatcher;

public class RetrievePasswordActivity extends BaseActivity<RetrievePasswordBinding> {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Countdown helper bound to this activity; it is created once with the instance.
     */
    public final CodeCountDownTimer actionHandler = new CodeCountDownTimer(this, 5);
    /**
     * Created lazily on the first showTipDialog call and then reused for every later tip.
     */
    public CommonDialogFragment tipDialog;
    public VerifyCodeViewModel viewModel;
    /**
     * Set only in initViews, from the device locale; it picks the id-field hint.
     */
    public boolean isPhoneMode;     // 当前是否手机模式
    public CountryCodeDialog retrieveState = new CountryCodeDialog();

    /**
     * If the dialog is already showing, the call returns at once, so a second message is dropped
     * rather than queued. A null handler leaves any earlier callback in place, so a later tip can
     * still fire the callback set by an earlier one.
     */
    public final void showTipDialog(String msg, MultiCallbackHandler multiCallbackHandler) {
        if (tipDialog == null)
            tipDialog = new CommonDialogFragment();
        if (tipDialog.isAdded())
            return;
        tipDialog.title = getString(R.string.tip);
        tipDialog.showCancel = false;
        tipDialog.message = msg;
        if (multiCallbackHandler != null)
            tipDialog.callback = multiCallbackHandler;
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public final ViewBinding createBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.ai_activity_retrieve_password, null, false);
        int id;
        // Every required child view must exist; the first missing one is reported by name
        missingId:
        {
            id = R.id.cb_password_preview;
            CheckBox cbPasswordPreview = (CheckBox) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (cbPasswordPreview == null)
                break missingId;
            id = R.id.cb_password_preview_again;
            CheckBox cbPasswordPreviewAgain = (CheckBox) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (cbPasswordPreviewAgain == null)
                break missingId;
            // These lookups only prove the views exist; the views themselves are not passed to the
            // binding.
            id = R.id.cl_password;
            if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.cl_password_again;
            if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.cl_user_id;
            if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.cl_vcode;
            if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.ll_id_email;
            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.ll_id_phone;
            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.ll_id_type;
            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.ll_phone_code;
            LinearLayout llPhoneCode = (LinearLayout) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (llPhoneCode == null)
                break missingId;
            id = R.id.tab_id_type_email;
            if ((ShapeView) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.tab_id_type_phone;
            if ((ShapeView) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.tv_get_vcode;
            TextView tvGetVcode = (TextView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (tvGetVcode == null)
                break missingId;
            id = R.id.tv_id_type_email;
            if ((TextView) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.tv_id_type_phone;
            if ((TextView) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.tv_password;
            EditText tvPassword = (EditText) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (tvPassword == null)
                break missingId;
            id = R.id.tv_password_again;
            EditText tvPasswordAgain = (EditText) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (tvPasswordAgain == null)
                break missingId;
            id = R.id.tv_password_tip2;
            if ((TextView) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.tv_phone_code;
            TextView tvPhoneCode = (TextView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (tvPhoneCode == null)
                break missingId;
            id = R.id.tv_retrieve_password;
            TextView tvRetrievePassword = (TextView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (tvRetrievePassword == null)
                break missingId;
            id = R.id.tv_retrieve_password_welcome_tip;
            if ((TextView) AnalyticsDispatcher.findChildViewById(rootView, id) == null)
                break missingId;
            id = R.id.tv_user_id;
            EditText tvUserId = (EditText) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (tvUserId == null)
                break missingId;
            id = R.id.tv_vcode;
            EditText tvVcode = (EditText) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (tvVcode == null)
                break missingId;
            // Only the root and ten child views are kept. The root is cast to ConstraintLayout, so
            // a layout whose root is another type fails here with a ClassCastException.
            return new RetrievePasswordBinding((ConstraintLayout) rootView, cbPasswordPreview,
                    cbPasswordPreviewAgain, llPhoneCode, tvGetVcode, tvPassword, tvPasswordAgain, tvPhoneCode,
                    tvRetrievePassword, tvUserId, tvVcode);
        }
        // Resolves the numeric id to its resource name, for example a name ending in tv_vcode, so
        // the message identifies the view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        // The provider scopes the ViewModel to this activity, so the same instance is returned
        // across configuration changes.
        viewModel = new ViewModelProvider(this).get(VerifyCodeViewModel.class);
    }

    @Override
    public final void initData() {
        // Each listener receives this activity plus an index (0, 1, 2) that tells it which view it
        // serves: phone code row, get-code button or submit button.
        binding.llPhoneCode.setOnClickListener(new RetrievePasswordClickListener(this, 0));
        binding.tvGetVcode.setOnClickListener(new RetrievePasswordClickListener(this, 1));
        binding.tvRetrievePassword.setOnClickListener(new RetrievePasswordClickListener(this, 2));
        // Index 0 serves the first password field's preview box and index 1 the confirmation
        // field's.
        binding.cbPasswordPreview.setOnCheckedChangeListener(new RetrievePasswordCheckListener(this, 0));
        binding.cbPasswordPreviewAgain.setOnCheckedChangeListener(new RetrievePasswordCheckListener(this, 1));

        // A single watcher instance is added to all four inputs, so an edit in any of them runs
        // the same handler.
        j2_2 textWatcher = new j2_2(this, 8);
        binding.tvUserId.addTextChangedListener(textWatcher);
        binding.tvVcode.addTextChangedListener(textWatcher);
        binding.tvPassword.addTextChangedListener(textWatcher);
        binding.tvPasswordAgain.addTextChangedListener(textWatcher);
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        // All fields are empty at this point, so the submit button starts disabled and the
        // get-code text starts in the hint color.
        updateSubmitState();
        updateHintColor();
        isPhoneMode = AppUtils.isChineseLocale(this);

        // The country code gets a fixed default, but its row is hidden just after, so only what
        // the click listener later does can expose it.
        binding.tvPhoneCode.setText("+86");
        binding.llPhoneCode.setVisibility(View.GONE);

        // The two branches differ only in the hint text; validation in updateHintColor accepts
        // both formats in either mode.
        if (isPhoneMode) {
            //手机支持邮箱,手机
            binding.tvUserId.setHint(getString(R.string.please_input_phone_or_email));
            return;
        }
        //海外只支持邮箱
        binding.tvUserId.setHint(getString(R.string.please_input_email));
    }

    public final void updateHintColor() {
        String userId = binding.tvUserId.getText().toString();
        // Accepts an email-shaped id or exactly eleven digits. "12345678901" passes and
        // "1234567890" (ten digits) fails. The phone pattern is checked whatever isPhoneMode is.
        boolean validateSuccess = AppUtils.matchesRegex(userId, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") ||
                AppUtils.matchesRegex(userId, "^\\d{11}$");
        // The primary color needs both a valid id and an enabled get-code view. A valid id while
        // that view is disabled still shows the hint color.
        int currentTextColor = validateSuccess && binding.tvGetVcode.isEnabled()
                ? R.color.ai_primary_color
                : R.color.ai_hint_text_color;
        binding.tvGetVcode.setTextColor(getColor(currentTextColor));
    }

    public final void updateSubmitState() {
        // Only checks that all four fields are non-empty; it does not compare the two passwords or
        // validate the id. With every field filled except the confirmation, the button stays
        // disabled.
        binding.tvRetrievePassword.setEnabled(binding.tvUserId.getText().length() > 0 &&
                binding.tvPassword.getText().length() > 0 && binding.tvPasswordAgain.getText().length() > 0 && binding.tvVcode.getText().length() > 0);
    }

}
