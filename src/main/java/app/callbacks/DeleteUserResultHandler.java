/*
 * Handles both ends of account deletion. As a dialog callback, confirming and cancelling do the
 * same thing: open the login screen, finish the current activity and clear the session. As a
 * Retrofit callback, it logs the delete-user reply and reports to the CallbackRouter. Only a body
 * with error code 0 clears the in-memory login state and the stored token and then reports
 * success. A null body, a nonzero code or a network failure reports an error.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import app.callback2.CallbackRouter;
import app.dialog2.DialogCallback;
import app.manager.LoginStateHolder;
import app.manager.SessionManager;
import app.util.AppUtils;
import app.network.call.TaskDispatcher;
import app.util.PrefsHelper;

import com.selviro.langsdom.data.CommonResponse;
import com.selviro.langsdom.ui.LoginActivity;

public final class DeleteUserResultHandler implements DialogCallback, retrofit2.Callback {

    public final CallbackRouter request;

    public DeleteUserResultHandler(CallbackRouter request) {
        this.request = request;
    }

    @Override
    public final void onConfirm() {

        CallbackRouter r = request;
        // The router's target must be a UserDeleteCallback or this cast throws; its activity is
        // the screen being left.
        UserDeleteCallback observer = (UserDeleteCallback) r.target;

        Context context = observer.activity;
        Class<LoginActivity> cls = LoginActivity.class;
        AppUtils.startActivity(context, cls);

        // The login activity is started before this screen finishes, so the app moves straight to
        // login.
        observer.activity.finish();

        SessionManager.INSTANCE.clear();
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable e) {
        com.bumptech.glide.d_2.p("UserViewModel", "deleteUser " + e);
        // A network failure ends in the same error path as a rejected reply.
        request.onError2();
    }

    @Override
    public final void onCancel() {

        CallbackRouter r = request;
        UserDeleteCallback observer = (UserDeleteCallback) r.target;

        Context context = observer.activity;
        Class<LoginActivity> cls = LoginActivity.class;
        AppUtils.startActivity(context, cls);

        observer.activity.finish();

        SessionManager.INSTANCE.clear();
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        com.bumptech.glide.d_2.p("UserViewModel", "deleteUser " + response);

        CommonResponse data = (CommonResponse) response.body();

        // Retrofit leaves body() null for unsuccessful HTTP statuses, so those end here as errors.
        if (data == null) {
            request.onError2();
            return;
        }

        com.bumptech.glide.d_2.p("UserViewModel", "deleteUser response " + data);

        if (data.getErrorCode() == 0) {
            // Account deleted: reset the login state and the stored token
            com.bumptech.glide.manager.r_2 loginState = LoginStateHolder.loginState;
            loginState.b = false;
            loginState.c = "";

            PrefsHelper helper = PrefsHelper.getInstance();
            SharedPreferences.Editor editor = helper.editor;
            // The token is overwritten with an empty string rather than removed; apply() saves it
            // asynchronously.
            editor.putString("user_token", "");
            editor.apply();

            Boolean success = Boolean.TRUE;
            request.onSuccess(success);
        } else {
            request.onError2();
        }
    }
}
