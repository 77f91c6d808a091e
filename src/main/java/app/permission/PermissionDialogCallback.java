package app.permission;

import com.permissionx.guolindev.PermissionX;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.langsdom.R;

import java.util.List;

import app.callback2.CompletionCallback;
import app.dialog.DialogCallback;
import app.dialog.PermissionDialog;
import app.util.AppUtils;

/**
 * The "grant permissions?" question of the AI home screen. kind says which request it is (6: the
 * voice assistant's microphone and Bluetooth permissions). When the user agrees, the permission
 * hint stays up while the system asks for the listed permissions; once every one is granted the
 * waiting callback runs, otherwise a toast says the feature needs them. showHintAgain says
 * whether the hint dialog is shown again during the system request (false: the question itself
 * explained it).
 */
public final class PermissionDialogCallback implements DialogCallback {
    public final AIHomeActivity activity;
    public final List<String> permissions;
    public final CompletionCallback callback;
    public final int kind;
    public final boolean showHintAgain;

    public PermissionDialogCallback(AIHomeActivity activity, List<String> permissions, CompletionCallback callback,
                                    int kind, boolean showHintAgain) {
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
        this.kind = kind;
        this.showHintAgain = showHintAgain;
    }

    @Override
    public void onConfirm() {
        PermissionDialog hint = activity.messageDialog;
        if (showHintAgain && !hint.isAdded()) {
            hint.title = activity.getString(R.string.permission_hint);
            hint.message = activity.getString(R.string.voice_assistant_permission_prompt);
            hint.show(activity.getSupportFragmentManager(), activity.tag);
        }
        PermissionX.init(activity).permissions(permissions).request((allGranted, granted, denied) -> {
            if (hint.isAdded()) {
                hint.dismiss();
            }
            if (allGranted) {
                callback.onComplete();
            } else {
                AppUtils.showToast(activity, activity.getString(R.string.voice_assistant_permission_prompt));
            }
        });
    }

    @Override
    public void onCancel() {
    }
}
