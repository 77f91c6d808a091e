/*
 * Click handler for the image viewer: code 0 closes it, and any other code saves the shown image
 * to the gallery. Saving goes ahead when write-storage permission is granted or the device runs
 * above API level R. Otherwise a confirm dialog explains the permission, and its answer is routed
 * through CallbackAdapter kind 24.
 */
package app.callback2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.callback.CallbackAdapter;
import app.dialog.CommonDialogFragment;
import androidx.core.content.ContextCompat;
import app.util.AppUtils;
import com.selviro.ai.ui.ImageBrowseActivity;
import com.selviro.langsdom.R;

import java.io.File;

public final class ImageBrowseClickListener implements View.OnClickListener {

    public final int action;

    public final ImageBrowseActivity activity;

    public ImageBrowseClickListener(final ImageBrowseActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageBrowseActivity activity;
        switch (action)
        {
            case 0:
                activity = this.activity;
                int flag = ImageBrowseActivity.IMAGE_BROWSE_FLAG;
                activity.finish();
                break;
            default:
                activity = this.activity;
                flag = ImageBrowseActivity.IMAGE_BROWSE_FLAG;
                boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                // Above R (API 30) the permission result is ignored, so on API 33 this branch is
                // always taken.
                if (granted || Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    Uri urivalue = activity.imageUri;
                    String path = urivalue.getPath();
                    // A null or empty path from the URI skips the save silently, with no toast.
                    boolean isEmpty = AppUtils.isNullOrEmpty(path);
                    if (!isEmpty) {
                        AppUtils.saveImageToGallery(activity, new File(path));
                        String message = activity.getString(R.string.image_save_success_tip);
                        AppUtils.showToast(activity, message);
                    }
                }

                else {
                    String message = activity.getString(R.string.storage_permission_write_prompt);
                    CallbackAdapter callback = new CallbackAdapter(24, activity);
                    CommonDialogFragment dialog = activity.dialog;
                    // Fields are set only when the dialog is not attached, so a second tap while
                    // it shows changes nothing. On each showing, iconRes 0 and showCancel true are
                    // reset.
                    if (!dialog.isAdded()) {
                        dialog.iconRes = 0;
                        dialog.showCancel = true;
                        dialog.title = activity.getString(R.string.tip);
                        dialog.message = message;
                        dialog.callback = callback;
                        dialog.show(activity.getSupportFragmentManager(), activity.tag);
                    }
                }
        }
    }

}
