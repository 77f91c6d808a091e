/*
 * Builds and runs the edit-phone screen: createBinding inflates activity_edit_phone and checks
 * each required child view, initViewModel obtains the activity-scoped UserViewModel, and
 * bindListeners wires the arrow, change-phone and get-verification views and adds a text watcher
 * to the phone field. updateVerificationButtonColor recolors the get-verification text whenever
 * called, using an eleven-digit check on the field and that view's enabled state. showResultDialog
 * reports outcomes through one reused CommonDialogFragment. The static method and listeners read
 * the inherited binding field, so they only work after it holds the binding.
 */
package com.selviro.langsdom.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.CodeCountDownTimer;
import app.callback2.MultiCallback;

import app.util.StringUtils;

import databinding.EditPhoneBinding;

import app.callbacks.PhoneClickListener;

import androidx.viewbinding.ViewBinding;

import app.dialog2.CommonDialogFragment;

import viewmodel.UserViewModel;

import androidx.lifecycle.ViewModelProvider;

public class EditPhoneActivity extends BaseActivity<EditPhoneBinding> {
    /** Read by this screen's listeners (the value is not used). */
    public static final int NO_ID = -1;
    /**
     * Set in the static block, so it is not a compile-time constant and is read from this class at
     * run time.
     */
    public static final int DEFAULT_MODE;
    /**
     * Created on the first showResultDialog call and reused afterwards.
     */
    public CommonDialogFragment resultDialog;
    public UserViewModel viewModel;
    /**
     * Constructed together with the activity object; public so the listeners that receive this
     * activity can reach it.
     */
    public final CodeCountDownTimer verifyWatcher = new CodeCountDownTimer(this, 8);

    static {
        DEFAULT_MODE = 0;
    }

    // Highlights the "get verification" button only while the entered phone number has 11 digits and the button is enabled.
    public static void updateVerificationButtonColor(EditPhoneActivity activity) {
        // The anchored pattern accepts exactly eleven ASCII-class digits: ten or twelve digits
        // fail, as do a leading plus sign, spaces or dashes.
        boolean w = StringUtils.matches(((EditPhoneBinding) activity.binding).tvPhone.getText().toString(), "^\\d{11}$");
        TextView d = ((EditPhoneBinding) activity.binding).tvGetVerification;
        // A valid number in a disabled view still gets light_text_color, because both conditions
        // are required.
        d.setTextColor(activity.getColor(w && d.isEnabled() ? R.color.primary_color : R.color.light_text_color));
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated without a parent and not attached here.
        View view = getLayoutInflater().inflate(R.layout.activity_edit_phone, null, false);
        // i tracks the ID being looked up, so the thrown message names the first missing view;
        // here tv_get_verification is checked before tv_phone, so if both are absent the message
        // names tv_get_verification.
        int i = R.id.cl_phone;
        // cl_phone, cl_vcode and tv_title are required to exist but are not stored in
        // EditPhoneBinding.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_phone) != null) {
            i = R.id.cl_vcode;
            if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_vcode) != null) {
                i = R.id.iv_arrow;
                ImageView view1 = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
                if (view1 != null) {
                    i = R.id.tv_change_phone;
                    TextView view2 = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_change_phone);
                    if (view2 != null) {
                        i = R.id.tv_get_verification;
                        TextView view3 = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_get_verification);
                        if (view3 != null) {
                            i = R.id.tv_phone;
                            EditText text = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_phone);
                            if (text != null) {
                                i = R.id.tv_title;
                                if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                    i = R.id.tv_verification;
                                    EditText text1 = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_verification);
                                    if (text1 != null) {
                                        // The root cast requires a ConstraintLayout root; another
                                        // root type throws ClassCastException.
                                        return new EditPhoneBinding(text, text1, view1, view2, view3, (ConstraintLayout) view);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViewModel() {
        // Activity-scoped provider, so the same UserViewModel is returned across configuration
        // changes.
        viewModel = (UserViewModel) new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public final void bindListeners() {
        ((EditPhoneBinding) binding).ivArrow.setOnClickListener(new PhoneClickListener(this, 0));
        ((EditPhoneBinding) binding).tvChangePhone.setOnClickListener(new PhoneClickListener(this, 1));
        ((EditPhoneBinding) binding).tvGetVerification.setOnClickListener(new PhoneClickListener(this, 2));
        // Added with addTextChangedListener, so it is called on every edit of the phone field.
        j2_2 textWatcher = new j2_2(this, 10);
        ((EditPhoneBinding) binding).tvPhone.addTextChangedListener(textWatcher);
    }

    @Override
    public final void initData() {}

    public final void showResultDialog(boolean success, String message, MultiCallback listener) {
        if (resultDialog == null) {
            resultDialog = new CommonDialogFragment();
        }
        // While the dialog is added, the call returns and the new message is dropped, not queued.
        if (resultDialog.isAdded()) {
            return;
        }
        CommonDialogFragment dialog = resultDialog;
        dialog.iconRes = success ? R.drawable.ic_ok : R.drawable.ic_error;
        dialog.showCancel = false;
        dialog.message = message;
        // A null listener keeps the earlier callback on the reused fragment.
        if (listener != null) {
            dialog.callback = listener;
        }
        dialog.show(getSupportFragmentManager(), tag);
    }
}
