/*
 * Handles the album picker's result on the profile screen by turning the chosen media into paths
 * for the activity's compression step, with a callback that continues with the upload.
 */
package events;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selviro.ai.ui.UserInfoActivity;

import java.util.ArrayList;

import app.callback2.UserInfoPickerCallback;

/** The album picker's answer on the profile screen: the picked image is compressed, then uploaded as the avatar. */
public final class PickerResultListener implements OnResultCallbackListener<LocalMedia> {
    public final UserInfoActivity activity;

    public PickerResultListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // When nothing is picked, nothing is compressed or uploaded.
        if (result == null || result.isEmpty()) return;
        ArrayList<Object> paths = new ArrayList<>();
        // Paths keep the picker's order.
        for (LocalMedia media : result) paths.add(media.getAvailablePath());
        activity.compressImages(activity, paths, new UserInfoPickerCallback(activity));
    }

    /**
     * Cancelling leaves the current avatar unchanged.
     */
    @Override
    public void onCancel() {
    }
}
