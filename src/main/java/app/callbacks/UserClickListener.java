/*
 * Handles clicks on the user profile screen, where the action code chooses the effect: close,
 * delete the account, edit phone, password, nickname or, for any other code, email. Deletion shows
 * a reusable confirmation dialog whose callback is a new UserDeleteCallback, which starts the
 * delete request only when the user confirms. Nickname editing reuses the activity's edit dialog,
 * fills it with the current nickname and attaches a DeviceSettingsModel listener. Phone, password
 * and email only start their own activities.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import app.util.AppUtils;
import app.dialog2.CommonDialogFragment;
import app.dialog2.EditDialogFragment;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.EditEmailActivity;
import com.selviro.langsdom.ui.EditPasswordActivity;
import com.selviro.langsdom.ui.EditPhoneActivity;
import com.selviro.langsdom.ui.UserActivity;

import databinding.ActivityUserBinding;

import app.device.DeviceSettingsModel;

public final class UserClickListener implements View.OnClickListener {

    public final UserActivity activity;
    /**
     * Fixed at construction; 0 to 4 are specific buttons and every other value opens email
     * editing.
     */
    public final int action;

    public UserClickListener(UserActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {

        UserActivity activity = this.activity;

        switch (action) {
            case 0:
                // Back
                int code1 = UserActivity.REQUEST_CODE;
                activity.finish();
                break;
            case 1: {
                // Delete account
                if (activity.tipDialog == null) {
                    activity.tipDialog = new CommonDialogFragment();
                }

                CommonDialogFragment dialog = activity.tipDialog;
                dialog.title = activity.getString(R.string.tips);
                dialog.message = activity.getString(R.string.account_deletion_tip);
                CommonDialogFragment dialog2 = activity.tipDialog;
                // A new callback is made on each tap; confirming starts the delete request, and
                // cancelling does nothing.
                dialog2.callback = new UserDeleteCallback(activity);
                dialog2.show(activity.getSupportFragmentManager(), activity.tag);
                break;
            }
            case 2:
                // Edit phone
                int code2 = UserActivity.REQUEST_CODE;
                Context ctx = activity;
                Class<?> cls = EditPhoneActivity.class;
                AppUtils.startActivity(ctx, cls);
                break;
            case 3:
                // Edit password
                int code3 = UserActivity.REQUEST_CODE;
                AppUtils.startActivity(activity, EditPasswordActivity.class);
                break;
            case 4: {
                // Edit nickname
                int code4 = UserActivity.REQUEST_CODE;
                ActivityUserBinding binding = (ActivityUserBinding) activity.binding;
                String nickname = binding.tvNickname.getText().toString();

                EditDialogFragment dialog2 = activity.editDialog;

                // Skipped while the dialog is already added, because showing an added fragment
                // again throws.
                if (!dialog2.isAdded()) {
                    dialog2.title = activity.getString(R.string.edit_nickname);
                    dialog2.hint = activity.getString(R.string.please_input_nickname);
                    dialog2.text = nickname;
                    // The listener is built with the nickname as it was before editing.
                    dialog2.listener = new DeviceSettingsModel(activity, 5, nickname);
                    dialog2.show(activity.getSupportFragmentManager(), activity.tag);
                }
                break;
            }
            default:
                // Edit email
                int code5 = UserActivity.REQUEST_CODE;
                AppUtils.startActivity(activity, EditEmailActivity.class);
                break;
        }
    }
}
