/*
 * Handles the camera permission asked before a photo is taken. When it is granted, onGranted picks
 * a file name and a destination from the picker's folder settings, and creates the output Uri. It
 * stores where the photo will land in settings.outputPath, then hands the Uri to the camera
 * intent. When it is denied, the user is sent on through picker.requestPermission.
 */
package app.picker.callback;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.io.File;

import app.picker.PickerModel;
import app.support.util.PermissionCallback;
import app.support.util.PickerPermissions;
import app.ui.ai.FolderMediaSource;

/**
 * Answer to the camera permission asked before taking a photo: when granted, the camera app is
 * started with an output file (request code 909, as for videos); when denied, the picker sends the
 * user to the permission settings.
 */
public final class PickCallback implements PermissionCallback {
    public final PickerModel picker;

    public PickCallback(PickerModel picker) {
        this.picker = picker;
    }

    @Override
    public void onGranted() {
        FragmentActivity activity = picker.getActivity();
        // A detached or closing screen cannot start the camera, so nothing happens.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Hides the permission explanation that picker.prepare showed before the request.
        picker.prepareOutput();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        Context context = picker.getContextSafe();
        FolderMediaSource settings = picker.folder;
        // An empty displayName gives a generated "IMG_…" name ending in ".jpg". With useRawName
        // the name is used as it is. Otherwise a name such as "a.jpg" becomes "<current
        // millis>_a.jpg".
        String fileName = TextUtils.isEmpty(settings.displayName) ? DateUtils.getCreateFileName("IMG_") + ".jpg"
                : settings.useRawName ? settings.displayName : System.currentTimeMillis() + "_" + settings.displayName;
        Uri output;
        // From Android Q on, without a folder of the caller's choice, the photo goes through
        // MediaStore into Pictures; otherwise into a file shared through the FileProvider.
        if (SdkVersionUtils.isQ() && TextUtils.isEmpty(settings.customDir)) {
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            // Any mime type not starting with "image", for example "video/mp4", falls back to
            // image/jpeg.
            values.put(MediaStore.Images.Media.MIME_TYPE, TextUtils.isEmpty(settings.mimeType) || !settings.mimeType.startsWith("image") ? "image/jpeg" : settings.mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            output = context.getContentResolver().insert(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
            // outputPath holds the content Uri as a string here, or "" when the insert returned
            // null.
            settings.outputPath = output != null ? output.toString() : "";
        } else {
            // The folder is chosen in this order: customDir, then saveDir, then the app's external
            // Pictures folder.
            File dir = new File(TextUtils.isEmpty(settings.customDir)
                    ? (TextUtils.isEmpty(settings.saveDir) ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() : settings.saveDir)
                    : settings.customDir);
            dir.mkdirs();
            File file = new File(dir, fileName);
            settings.outputPath = file.getAbsolutePath();
            // FileProvider.getUriForFile throws when no provider is registered under this
            // authority.
            output = FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", file);
        }
        // A null Uri from a failed MediaStore insert means the camera is never started.
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            picker.startActivityForResult(intent, 909);
        }
    }

    @Override
    public void onDenied() {
        picker.requestPermission(PickerPermissions.CAMERA);
    }
}
