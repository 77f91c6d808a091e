/*
 * Lets the user enter an eleven-digit phone number and request a verification code. createBinding
 * inflates the layout and checks each required view, and initListeners obtains the
 * VerifyCodeViewModel. initViews fixes the dial prefix at +86 and hides the country selector.
 * initData wires five click targets and a text watcher on the number field. Click handling lives
 * in BindPhoneClickListener, which receives this activity and an index from 0 to 4 for each
 * target. updateConfirmButtonColor and showTipDialog are public entry points that recolour the
 * get-code text and show a one-button notice.
 */
package com.selviro.ai.ui;

import bindings.ActivityBindPhoneBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.CallbackHub;
import app.telemetry.AnalyticsDispatcher;
import app.dialog.CommonDialogFragment;
import app.dialog.CountryCodeDialog;
import app.callback2.BindPhoneClickListener;
import app.callback2.CodeCountDownTimer;
import app.util.AppUtils;
import app.viewmodel.VerifyCodeViewModel;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import androidx.viewbinding.ViewBinding;

public class BindPhoneActivity extends BaseActivity<ActivityBindPhoneBinding> {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Assigned in initListeners and null before that call.
     */
    public VerifyCodeViewModel viewModel;

    /**
     * Uses the primary colour only when the number field holds exactly eleven digits and the
     * get-code view is enabled, and the hint colour otherwise. For example "12345678901" on an
     * enabled view gives the primary colour, while the ten-digit "1234567890" or a disabled view
     * gives the hint colour. The enabled state is only read here, never changed.
     */
    public static void updateConfirmButtonColor(BindPhoneActivity mainActivity) {
        // Anchored at both ends, so spaces, a leading + or any twelfth digit fail the match.
        String str = "^\\d{11}$";
        boolean matches = AppUtils.matchesRegex(mainActivity.binding.tvUserId.getText().toString(), str);
        mainActivity.binding.tvGetVcode.setTextColor(mainActivity.getColor(matches && mainActivity.binding.tvGetVcode.isEnabled() ? R.color.ai_primary_color : R.color.ai_hint_text_color));
    }

    public CountryCodeDialog helper = new CountryCodeDialog();

    public final CodeCountDownTimer inputListener = new CodeCountDownTimer(this, 0);


    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and not attached, so the returned root has no parent yet.
        View view = getLayoutInflater().inflate(R.layout.ai_activity_bind_phone, null, false);
        // Each required view is looked up in turn; the first missing one is reported
        int id = R.id.cl_title_bar;
        // id is advanced before each lookup, so when a lookup returns null it still names that
        // view for the exception. The title bar, both input containers and the title are only
        // checked for presence and are not kept in the binding.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.cl_user_id;
            if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_user_id) != null) {
                id = R.id.cl_vcode;
                if ((ShapeConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_vcode) != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
                    if (ivBack != null) {
                        id = R.id.ll_phone_code;
                        LinearLayout llPhoneCode = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_phone_code);
                        if (llPhoneCode != null) {
                            id = R.id.tv_change;
                            TextView tvChange = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_change);
                            if (tvChange != null) {
                                id = R.id.tv_get_vcode;
                                TextView tvGetVcode = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_get_vcode);
                                if (tvGetVcode != null) {
                                    id = R.id.tv_not_bind;
                                    TextView tvNotBind = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_not_bind);
                                    if (tvNotBind != null) {
                                        id = R.id.tv_phone_code;
                                        TextView tvPhoneCode = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_phone_code);
                                        if (tvPhoneCode != null) {
                                            id = R.id.tv_title;
                                            if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                                id = R.id.tv_user_id;
                                                EditText tvUserId = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_user_id);
                                                if (tvUserId != null) {
                                                    id = R.id.tv_vcode;
                                                    EditText tvVcode = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_vcode);
                                                    if (tvVcode != null) {
                                                        // The root is cast to ConstraintLayout, so the
                                                        // layout's top element must be one.
                                                        return new ActivityBindPhoneBinding((ConstraintLayout) view, ivBack, llPhoneCode, tvChange,
                                                                tvGetVcode, tvNotBind, tvPhoneCode, tvUserId, tvVcode);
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
        // Reached only after a failed lookup; getResourceName turns the stored id into its full
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {

        // A provider scoped to this activity returns the same instance across configuration
        // changes.
        viewModel = (VerifyCodeViewModel) new androidx.lifecycle.ViewModelProvider(this).get(VerifyCodeViewModel.class);
    }

    @Override
    public final void initData() {

        // One listener class serves all five views, each with its own index from 0 to 4.
        binding.ivBack.setOnClickListener(new BindPhoneClickListener(this, 0));
        binding.tvNotBind.setOnClickListener(new BindPhoneClickListener(this, 1));
        binding.llPhoneCode.setOnClickListener(new BindPhoneClickListener(this, 2));
        binding.tvChange.setOnClickListener(new BindPhoneClickListener(this, 3));

        binding.tvGetVcode.setOnClickListener(new BindPhoneClickListener(this, 4));//获取验证码
        binding.tvUserId.addTextChangedListener(new j2_2(this, 1));
    }

    @Override
    public final void initViews() {

        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.isChineseLocale(this);

        // The prefix is fixed and its selector row is hidden, so the number is always shown
        // against +86.
        binding.tvPhoneCode.setText( "+86");
        binding.llPhoneCode.setVisibility(View.GONE);
    }


    /**
     * Created lazily by showTipDialog and reused on later calls.
     */
    public CommonDialogFragment tipDialog;

    /**
     * Returns at once if the dialog is already added, because calling show on a fragment that is
     * already added throws IllegalStateException. A null callbackHub leaves any callback from an
     * earlier call in place.
     */
    public final void showTipDialog(final String str, CallbackHub callbackHub) {

        if (tipDialog == null) tipDialog = new CommonDialogFragment();
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.tip);
        tipDialog.showCancel = false;
        tipDialog.message = str;
        if (callbackHub!=null)
            tipDialog.callback = callbackHub;
        tipDialog.show(getSupportFragmentManager(), tag);
    }



}
