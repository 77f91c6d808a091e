/*
 * Takes the image chosen by the photo picker, sends it for compression, and uploads the resulting
 * path as the new avatar. onActivityResult receives the Uri and calls compressImages with a new
 * instance of this class as the CompressCallback, and that instance's onResult then calls
 * uploadAvatar.
 */
package app.callback2;

import android.net.Uri;

import com.selviro.ai.ui.UserInfoActivity;

import androidx.activity.result.ActivityResultCallback;
import app.util.AppUtils;
import app.util.Logger;
import app.compress.CompressCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 用户信息页面图片处理回调类
 * 处理图片选择结果，压缩后上传头像
 * @noinspection ClassCanBeRecord
 */
public final class UserInfoPickerCallback implements ActivityResultCallback<Uri>, CompressCallback {

    private final UserInfoActivity activity;

    public UserInfoPickerCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String preParsedContent, String selectedPath) {
        // 优先使用第二个路径，为空时退回第一个
        if (!AppUtils.isNullOrEmpty(selectedPath)) {
            preParsedContent = selectedPath;
        }
        // When both paths are empty, for example ("", null), nothing is logged or uploaded.
        if (AppUtils.isNullOrEmpty(preParsedContent)) return;

        Logger.error(activity.tag, "choose path = " + preParsedContent);

        activity.uploadAvatar(preParsedContent);
    }

    @Override
    public void onActivityResult(Uri parsedResult) {

        Uri uri = (Uri) parsedResult;

        // A null Uri ends here without starting compression.
        if (uri == null) return;

        // Wrap single Uri into list
        Object[] array = new Object[]{uri};
        final ArrayList arrayList = new ArrayList(1);
        final Object obj = array[0];
        Objects.requireNonNull(obj);
        arrayList.add(obj);
        // The single Uri is wrapped in an unmodifiable one-item list, which is then copied into a
        // mutable ArrayList before it is passed to compressImages.
        final List list = Collections.unmodifiableList(arrayList);

        // 压缩图片，完成后回调本类的a方法
        final ArrayList originalList = new ArrayList(list);
        activity.compressImages(activity, originalList, new UserInfoPickerCallback(activity));
    }
}
