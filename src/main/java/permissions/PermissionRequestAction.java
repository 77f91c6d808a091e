package permissions;

import com.permissionx.guolindev.PermissionX;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.langsdom.R;

import java.util.List;

import app.callback2.SettingsConfirmCallback;
import app.dialog.DialogCallback;
import app.dialog.PermissionDialog;

/**
 * The settings screen's "grant permissions?" question (kind 6: the voice wake-up's microphone and
 * Bluetooth permissions; the settings counterpart of app.permission.PermissionDialogCallback).
 * When the user agrees, the permission hint stays up while the system asks for the listed
 * permissions; it closes with the answer, and the waiting listener runs once every one is granted.
 */
public final class PermissionRequestAction implements DialogCallback {
    public final SettingsActivity activity;
    public final List<String> permissions;
    public final SettingsConfirmCallback listener;
    public final int kind;

    public PermissionRequestAction(SettingsActivity activity, List<String> permissions, SettingsConfirmCallback listener,
                                   int kind, boolean unused) {
        this.activity = activity;
        this.permissions = permissions;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        PermissionDialog hint = activity.permissionDialogFragment;
        if (!hint.isAdded()) {
            hint.title = activity.getString(R.string.permission_hint);
            hint.message = activity.getString(R.string.voice_assistant_permission_prompt);
            hint.show(activity.getSupportFragmentManager(), activity.tag);
        }
        PermissionX.init(activity).permissions(permissions).request((allGranted, granted, denied) -> {
            if (hint.isAdded()) {
                hint.dismiss();
            }
            if (allGranted) {
                listener.onConfirm2();
            }
        });
    }

    @Override
    public void onCancel() {
    }
}
