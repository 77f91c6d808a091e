/*
 * Logs the user out when the dialog is confirmed, and does nothing on cancel. The server logout is
 * only queued: the shared holder and the stored token are reset at once, and the login screen is
 * opened without waiting for the server's answer.
 */
package app.callback2;

import android.content.Intent;

import app.assistant.ExecutorHolder;
import app.config.AppConfigManager;
import app.dialog.DialogCallback;
import app.util.PrefsHelper;

import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.UserInfoActivity;

public final class UserInfoDialogListener implements DialogCallback {
    public final UserInfoActivity activity;

    public UserInfoDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        UserInfoActivity act = this.activity;
        // enqueue returns immediately, so the local reset below runs whatever the server replies.
        // The reply goes to AppConfigManager(16).
        act.viewModel.api.logout().enqueue(new AppConfigManager(16));
        com.bumptech.glide.manager.r_2 holder = ExecutorHolder.largePool;
        holder.b = false;
        holder.c = "";
        PrefsHelper.getInstance().putString("user_token", "");
        Intent intent = new Intent(act, LoginActivity.class);
        intent.putExtra("is_auto_jump_ai", act.isAutoJump);
        // The auto-jump flag is passed to the login screen, and this activity finishes after
        // starting it.
        act.startActivity(intent);
        act.finish();
    }
}
