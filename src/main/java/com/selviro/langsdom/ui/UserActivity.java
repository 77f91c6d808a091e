/*
 * Shows the signed-in user's account details and leads to ways of editing them. Six rows (back,
 * logout, phone, password, nickname, email) use one click-listener class told apart by index.
 * Profile data comes from two sources. On every resume, the shared login state is shown
 * immediately. UserViewModel.fetchUserInfo is called once when the view model is created and again
 * on every resume, each time with a different callback. fillUserInfo shows either the change-phone
 * or the change-email row depending on whether a user name is present, and one reused result
 * dialog reports outcomes without stacking.
 */
package com.selviro.langsdom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.manager.r_2;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.UserInfo;
import com.selviro.langsdom.ui.base.BaseActivity;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.MultiCallback;

import app.util.StringUtils;

import databinding.ActivityUserBinding;

import app.manager.LoginStateHolder;

import app.callbacks.UserClickListener;
import app.callbacks.UserDeleteCallback;
import app.callbacks.DeleteUserResultHandler;

import androidx.viewbinding.ViewBinding;

import app.dialog2.EditDialogFragment;
import app.dialog2.CommonDialogFragment;

import viewmodel.UserViewModel;

import androidx.lifecycle.ViewModelProvider;

public class UserActivity extends BaseActivity<ActivityUserBinding> {

    public static final int REQUEST_CODE = 0;

    public UserViewModel viewModel;

    /**
     * Created eagerly here, yet showResultDialog still recreates it if the field has been set to
     * null.
     */
    public CommonDialogFragment tipDialog = new CommonDialogFragment();
    public final EditDialogFragment editDialog = new EditDialogFragment();

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_user, null, false);
        // id tracks the view being checked so the exception names the first missing one. title_bar
        // and tv_title must exist but are not kept in the binding.
        int id = R.id.iv_arrow;
        ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
        if (ivArrow != null) {
            id = R.id.ll_change_email;
            LinearLayout llChangeEmail = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_change_email);
            if (llChangeEmail != null) {
                id = R.id.ll_change_nickname;
                LinearLayout llChangeNickname = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_change_nickname);
                if (llChangeNickname != null) {
                    id = R.id.ll_change_password;
                    LinearLayout llChangePassword = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_change_password);
                    if (llChangePassword != null) {
                        id = R.id.ll_change_phone;
                        LinearLayout llChangePhone = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_change_phone);
                        if (llChangePhone != null) {
                            id = R.id.ll_logout;
                            LinearLayout llLogout = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_logout);
                            if (llLogout != null) {
                                id = R.id.title_bar;
                                if (AnalyticsDispatcher.findChildViewById(view, R.id.title_bar) != null) {
                                    id = R.id.tv_email;
                                    TextView tvEmail = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_email);
                                    if (tvEmail != null) {
                                        id = R.id.tv_nickname;
                                        TextView tvNickname = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_nickname);
                                        if (tvNickname != null) {
                                            id = R.id.tv_phone_number;
                                            TextView tvPhoneNumber = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_phone_number);
                                            if (tvPhoneNumber != null) {
                                                id = R.id.tv_title;
                                                if (AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                                    return new ActivityUserBinding((ConstraintLayout) view, ivArrow,
                                                            llChangeEmail, llChangeNickname, llChangePassword,
                                                            llChangePhone, llLogout, tvEmail, tvNickname, tvPhoneNumber);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViewModel() {
        viewModel = (UserViewModel) new ViewModelProvider(this).get(UserViewModel.class);
        // The first fetch passes a UserDeleteCallback holding this activity. onResume issues
        // another fetch with a MultiCallback.
        viewModel.fetchUserInfo(new UserDeleteCallback(this));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void bindListeners() {
        // One index per row: 0 back arrow, 1 logout, 2 phone, 3 password, 4 nickname, 5 email.
        // Changing a number changes which action a row triggers.
        binding.ivArrow.setOnClickListener(new UserClickListener(this, 0));
        binding.llLogout.setOnClickListener(new UserClickListener(this, 1));
        binding.llChangePhone.setOnClickListener(new UserClickListener(this, 2));
        binding.llChangePassword.setOnClickListener(new UserClickListener(this, 3));
        binding.llChangeNickname.setOnClickListener(new UserClickListener(this, 4));
        binding.llChangeEmail.setOnClickListener(new UserClickListener(this, 5));
    }

    public final void showResultDialog(boolean isSuccess, String message, DeleteUserResultHandler callback) {
        if (tipDialog == null) {
            tipDialog = new CommonDialogFragment();
        }
        
        // 弹窗显示中不再显示新的弹窗
        if (tipDialog.isAdded()) {
            // A second request while the dialog is showing is dropped, not queued.
            return;
        }

        tipDialog.iconRes = isSuccess ? R.drawable.ic_ok : R.drawable.ic_error;
        tipDialog.showCancel = false;
        tipDialog.message = message;
        if (callback != null) {
            // A null callback keeps whatever callback an earlier call set on the reused dialog.
            tipDialog.callback = callback;
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public final void onResume() {
        super.onResume();

        r_2 holder = LoginStateHolder.loginState;
        // When the login flag is off, nickname and phone are cleared, but the email text is left
        // as it was.
        if (!holder.b) {
            binding.tvNickname.setText("");
            binding.tvPhoneNumber.setText("");
        } else {
            // If u() returns null, the views keep the text they already had.
            UserInfo userInfo = holder.u();
            if (userInfo != null) {
                fillUserInfo(userInfo);
            }
        }

        // Runs on every resume, so returning to this screen from another one always starts a fresh
        // fetch.
        viewModel.fetchUserInfo(new MultiCallback(29, this));
    }

    public final void fillUserInfo(UserInfo userInfo) {
        String phoneNumber = userInfo.getUserName();
        // Example: userName "" makes isPhoneNumberEmpty true, so the change-phone row is GONE and
        // the change-email row VISIBLE. A non-empty userName gives the reverse, so exactly one of
        // the two rows shows.
        boolean isPhoneNumberEmpty = StringUtils.isEmpty(phoneNumber);

        binding.llChangePhone.setVisibility(!isPhoneNumberEmpty ? View.VISIBLE : View.GONE);
        binding.llChangeEmail.setVisibility(isPhoneNumberEmpty ? View.VISIBLE : View.GONE);

        String nickname = userInfo.getNickName();
        String email = userInfo.getEmail();

        // Each value is replaced by "" when StringUtils.isEmpty reports it empty, so the text
        // shown before is always overwritten.
        binding.tvPhoneNumber.setText(StringUtils.isEmpty(phoneNumber) ? "" : phoneNumber);
        binding.tvNickname.setText(StringUtils.isEmpty(nickname) ? "" : nickname);
        binding.tvEmail.setText(StringUtils.isEmpty(email) ? "" : email);
    }
}
