/*
 * Handles the three rows of ChoosePhotoDialog by action code. Code 0 only dismisses. Code 1
 * dismisses and then either opens the picker when the camera permission is granted or explains the
 * permission in the activity's shared tip dialog. Any other code dismisses and launches the
 * activity's picker with its stored options. Codes other than 0 act only when the dialog's host is
 * set.
 */
package app.dialog;

import android.view.View;

import app.callback2.MultiCallbackHandler;
import app.callback2.NicknameInputCallback;
import androidx.core.content.PermissionChecker;

import com.selviro.ai.ui.UserInfoActivity;
import com.selviro.langsdom.R;

public final class PhotoChoiceClickListener implements View.OnClickListener {
    public final int action;
    public final ChoosePhotoDialog dialog;

    public PhotoChoiceClickListener(ChoosePhotoDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Every case dismisses first, so the sheet closes whether or not a host is set.
        switch (this.action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                final NicknameInputCallback host = dialog.host;
                if (host != null) {
                    final UserInfoActivity activity = host.activity;
                    // 0 is PERMISSION_GRANTED.
                    if (PermissionChecker.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
                        UserInfoActivity.showPickerFragment(activity);
                    } else {
                        // Explain the camera permission in the tip dialog before asking for it.
                        final String message = activity.getString(R.string.camera_permission_prompt2);
                        // The callback is built before the isAdded check and is only used if the
                        // tip is shown.
                        final MultiCallbackHandler callback = new MultiCallbackHandler(9, host);
                        // The activity reuses one tip fragment, and showing it while it is already
                        // added would throw, so a second tap while it is up does nothing.
                        if (!activity.tipDialog.isAdded()) {
                            final CommonDialogFragment tip = activity.tipDialog;
                            // Each field is set on the shared instance before show, overwriting
                            // whatever an earlier use left there.
                            tip.iconRes = 0;
                            tip.showCancel = true;
                            tip.title = activity.getString(R.string.tip);
                            final CommonDialogFragment tip1 = activity.tipDialog;
                            tip1.message = message;
                            tip1.callback = callback;
                            tip1.show(activity.getSupportFragmentManager(), activity.tag);
                        }
                    }
                }
                break;
            default:
                dialog.dismiss();
                final NicknameInputCallback host2 = dialog.host;
                if (host2 != null) {
                    // Reached for action 2 and for any other code besides 0 and 1.
                    host2.activity.pickLauncher.launch(host2.activity.pickOptions);
                }
                break;
        }
    }
}
