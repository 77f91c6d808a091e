/*
 * Confirmation callback for account deletion. Confirming enqueues the repository's deleteUser
 * call, handled by a DeleteUserResultHandler around a CallbackRouter that points back here, and
 * cancelling does nothing. As a UserInfoListener, it fills the activity from a UserInfo on success
 * and ignores errors.
 */
package app.callbacks;

import com.selviro.langsdom.data.UserInfo;
import com.selviro.langsdom.ui.UserActivity;

import app.callback2.CallbackRouter;
import app.dialog2.DialogCallback;
import viewmodel.UserInfoListener;
import viewmodel.UserViewModel;

public final class UserDeleteCallback implements UserInfoListener, DialogCallback {

    public final UserActivity activity;

    public UserDeleteCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError2() {
    }

    @Override
    public final void onConfirm() {

        UserActivity activity = this.activity;
        UserViewModel viewModel = activity.viewModel;

        int callbackId = 29;
        // The router keeps this object as its target, which is how the result handler reaches the
        // activity later.
        CallbackRouter callback = new CallbackRouter(callbackId, this);

        viewModel.repository.deleteUser().enqueue(new DeleteUserResultHandler(callback));
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onSuccess(Object value) {

        // The value must be a UserInfo, or the cast throws.
        UserInfo userInfo = (UserInfo) value;
        int code = UserActivity.REQUEST_CODE;
        activity.fillUserInfo(userInfo);
    }
}
