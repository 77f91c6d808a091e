/*
 * Acts both as a dialog callback and as the Retrofit callback for the delete-user request. As a
 * Retrofit callback, a network failure, an empty body or a nonzero error code calls onError2 on
 * the wrapped handler. Error code 0 resets the shared holder, blanks the stored token and then
 * reports onSuccess(TRUE). As a dialog callback, both buttons open the login screen and finish the
 * nickname activity. The dialog methods need the handler's target to be a NicknameInputCallback.
 */
package app.callback2;

import android.content.Intent;

import app.assistant.ExecutorHolder;
import app.dialog.DialogCallback;
import app.network.call.TaskDispatcher;
import app.util.Logger;
import app.util.PrefsHelper;

import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.ui.LoginActivity;

public final class UserDeleteCallback implements DialogCallback, retrofit2.Callback {
    public final MultiCallbackHandler callback;

    public UserDeleteCallback(MultiCallbackHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // Cancel and confirm take the same path, so every answer leads to the login screen with
        // the auto-jump flag passed on.
        NicknameInputCallback nick = (NicknameInputCallback) this.callback.target;
        Intent intent = new Intent(nick.activity, LoginActivity.class);
        intent.putExtra("is_auto_jump_ai", nick.activity.isAutoJump);
        nick.activity.startActivity(intent);
        nick.activity.finish();
    }

    @Override
    public void onConfirm() {
        NicknameInputCallback nick = (NicknameInputCallback) this.callback.target;
        Intent intent = new Intent(nick.activity, LoginActivity.class);
        intent.putExtra("is_auto_jump_ai", nick.activity.isAutoJump);
        nick.activity.startActivity(intent);
        nick.activity.finish();
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable e) {
        Logger.error("UserViewModel", "deleteUser " + e);
        this.callback.onError2();
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        Logger.error("UserViewModel", "deleteUser " + response);
        // Retrofit gives a null body for a response that is not successful, which is treated as an
        // error.
        CommonResponse body = (CommonResponse) response.body();
        MultiCallbackHandler handler = this.callback;
        if (body == null) {
            handler.onError2();
        } else {
            Logger.error("UserViewModel", "deleteUser response " + body);
            if (body.getErrorCode() == 0) {
                com.bumptech.glide.manager.r_2 holder = ExecutorHolder.largePool;
                // The holder's fields and the token are reset before success is reported.
                holder.b = false;
                holder.c = "";
                PrefsHelper.getInstance().putString("user_token", "");
                handler.onSuccess(Boolean.TRUE);
            } else {
                handler.onError2();
            }
        }
    }
}
