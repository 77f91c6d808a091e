/*
 * Builds and runs the edit-password screen: createBinding inflates activity_edit_password and
 * verifies each required child view, initViewModel fetches the activity-scoped UserViewModel, and
 * bindListeners attaches click listeners to the arrow and change-password views and checked-change
 * listeners to the two preview checkboxes. showResultDialog then reports an outcome through a
 * single reused CommonDialogFragment with an ok or error icon. The listeners receive the activity
 * itself, so they reach viewModel, binding and showResultDialog through it; viewModel must be set
 * by initViewModel before they use it.
 */
package com.selviro.langsdom.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;

import app.telemetry.AnalyticsDispatcher;

import databinding.EditPasswordBinding;

import app.callbacks.PasswordClickListener;
import app.callbacks.PasswordVisibilityListener;
import app.callbacks.EditPasswordCallback;

import androidx.viewbinding.ViewBinding;

import app.dialog2.CommonDialogFragment;

import viewmodel.UserViewModel;

import androidx.lifecycle.ViewModelProvider;

public class EditPasswordActivity extends BaseActivity<EditPasswordBinding> {
    /** Read by this screen's listeners (the value is not used). */
    public static final int NO_ID = -1;
    /**
     * Being assigned in the static block makes this a blank final rather than a constant
     * expression, so readers load it from this class instead of inlining 0.
     */
    public static final int DEFAULT_MODE;
    /**
     * Null until the first showResultDialog call, then reused for every later result.
     */
    public CommonDialogFragment resultDialog;
    public UserViewModel viewModel;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_edit_password, null, false);
        // i1 is moved to each view's ID just before that view is looked up, so the exception
        // message always names the first missing view; if only tv_password_tip is absent, the
        // message carries its resource name.
        int i1 = R.id.cb_new_password_preview;
        CheckBox box = (CheckBox) AnalyticsDispatcher.findChildViewById(view, R.id.cb_new_password_preview);
        if (box != null) {
            i1 = R.id.cb_old_password_preview;
            CheckBox box1 = (CheckBox) AnalyticsDispatcher.findChildViewById(view, R.id.cb_old_password_preview);
            if (box1 != null) {
                i1 = R.id.cl_new_password;
                // The constraint layouts, tv_password_tip and tv_title are only required to exist;
                // EditPasswordBinding does not receive them.
                if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_new_password) != null) {
                    i1 = R.id.cl_old_password;
                    if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_old_password) != null) {
                        i1 = R.id.iv_arrow;
                        ImageView view1 = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
                        if (view1 != null) {
                            i1 = R.id.tv_change_password;
                            TextView view2 = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_change_password);
                            if (view2 != null) {
                                i1 = R.id.tv_new_password;
                                EditText text = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_new_password);
                                if (text != null) {
                                    i1 = R.id.tv_old_password;
                                    EditText text1 = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.tv_old_password);
                                    if (text1 != null) {
                                        i1 = R.id.tv_password_tip;
                                        if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_password_tip) != null) {
                                            i1 = R.id.tv_title;
                                            if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                                // Arguments follow the binding's constructor order
                                                // (root first, then new and old preview boxes), not
                                                // the lookup order, and the root must be a
                                                // ConstraintLayout or the cast fails.
                                                return new EditPasswordBinding((ConstraintLayout) view, box, box1, view1, view2, text,
                                                        text1);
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
        // Only reached when a lookup returned null inside the nested checks.
        String resourceName = view.getResources().getResourceName(i1);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViewModel() {
        // The provider is scoped to this activity, so the same UserViewModel survives
        // configuration changes.
        viewModel = (UserViewModel) new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public final void bindListeners() {
        ((EditPasswordBinding) binding).ivArrow.setOnClickListener(new PasswordClickListener(this, 0));
        ((EditPasswordBinding) binding).cbOldPasswordPreview.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 0));
        ((EditPasswordBinding) binding).cbNewPasswordPreview.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 1));
        ((EditPasswordBinding) binding).tvChangePassword.setOnClickListener(new PasswordClickListener(this, 1));
    }

    @Override
    public final void initData() {}

    public final void showResultDialog(boolean success, String message, EditPasswordCallback listener) {
        if (resultDialog == null) {
            resultDialog = new CommonDialogFragment();
        }
        // A dialog that is already added blocks the call, so a second result arriving while the
        // first is shown is dropped.
        if (resultDialog.isAdded()) {
            return;
        }
        CommonDialogFragment dialog = resultDialog;
        dialog.iconRes = success ? R.drawable.ic_ok : R.drawable.ic_error;
        dialog.showCancel = false;
        dialog.message = message;
        // With a null listener the callback from any earlier call stays on the reused fragment.
        if (listener != null) {
            dialog.callback = listener;
        }
        dialog.show(getSupportFragmentManager(), tag);
    }
}
