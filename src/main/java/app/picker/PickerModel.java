package app.picker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import app.support.util.PermissionCallback;
import app.support.util.PickerPermissions;
import app.ui.CommonUtils;
import app.ui.ai.FolderMediaSource;

/**
 * Base of the media picker screens: holds the session's settings (folder) and selection (state),
 * asks for the permissions the capture needs and hands the picked media to resultListener.
 */
public abstract class PickerModel extends Fragment {
    /** Settings of this selection session and the selected media. */
    public FolderMediaSource folder = new FolderMediaSource();
    /** The selection being built. */
    public final State state = new State();
    /** Waits for the answer to the last permission request (set by SupportUtils.requestPermissions). */
    public PermissionCallback callback;
    /** Shows and hides the explanation of why a permission is asked; may be null. */
    public OnPermissionDescriptionListener permissionDescription;
    /** Receives the picked media, or onCancel when nothing was picked; may be null. */
    public OnResultCallbackListener<LocalMedia> resultListener;

    /** The media picked so far. */
    public static final class State {
        public final ArrayList<LocalMedia> selected = new ArrayList<>();
    }

    /** The fragment's context, or the application once the fragment is detached. */
    public Context getContextSafe() {
        Context context = getContext();
        return context != null ? context : CommonUtils.app;
    }

    /** Before the camera permission is asked: shows why it is needed. */
    public void prepare() {
        if (permissionDescription != null) {
            permissionDescription.onPermissionDescription(this, PickerPermissions.CAMERA);
        }
    }

    /** Once the permission is answered and the capture starts: hides the explanation again. */
    public void prepareOutput() {
        if (permissionDescription != null) {
            permissionDescription.onDismiss(this);
        }
    }

    /**
     * After a denial of permissions: opens this app's settings page, where the user can grant them
     * by hand.
     */
    public void requestPermission(String[] permissions) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Passes the answer to the request made through SupportUtils or requestPermission to callback. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 10086 || callback == null) {
            return;
        }
        if (grantResults.length == 0) {
            callback.onDenied();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    /** A media entry for the content Uri or path, with its type, size and name read from it. */
    public LocalMedia createMedia(String path) {
        return LocalMedia.generateLocalMedia(getContextSafe(), path);
    }

    /** Hands the selection to resultListener and closes the picker. */
    public void notifySelectionChanged() {
        folder.items.clear();
        folder.items.addAll(state.selected);
        if (resultListener != null) {
            resultListener.onResult(new ArrayList<>(state.selected));
        }
        closePicker();
    }

    /** Nothing was picked: tells resultListener and closes the picker. */
    public void onEmpty() {
        finishSelection();
    }

    /** Ends the selection without a result. */
    public void finishSelection() {
        if (resultListener != null) {
            resultListener.onCancel();
        }
        closePicker();
    }

    private void closePicker() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }
}
