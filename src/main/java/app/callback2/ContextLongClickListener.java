package app.callback2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import app.dialog.CommonDialogFragment;
import app.network.call.TaskDispatcher;
import app.util.AppUtils;
import app.util.ImageDownloadTask;

import com.selviro.ai.ui.LogFileActivity;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.WebActivity;
import com.selviro.langsdom.R;

/**
 * Long presses of the AI screens. Kind 0: the settings title opens the log file list. Kind 1: a
 * long press on an image in the web page saves it to the album; while the write permission is
 * missing (Android 11 and older) the user is asked first, and the permission request and download
 * run from the confirm (TaskDispatcher's web branch).
 */
public final class ContextLongClickListener implements View.OnLongClickListener {
    public final Object activity;
    public final int kind;

    public ContextLongClickListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Kind 2: a row of the AI device picker (the adapter and its item); the code gives it nothing to do. */
    public ContextLongClickListener(app.ai.adapter.AiListAdapter adapter, Object item) {
        this(adapter, 2);
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                AppUtils.startActivity((SettingsActivity) activity, LogFileActivity.class);
                return true;
            case 2:
                return false;
            default: {
                WebActivity webActivity = (WebActivity) activity;
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                int type = result.getType();
                // Only images are saved; any other long press keeps the web view's own handling.
                if (type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    return false;
                }
                String url = result.getExtra();
                if (AppUtils.isNullOrEmpty(url)) {
                    return false;
                }
                if (ContextCompat.checkSelfPermission(webActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && Build.VERSION.SDK_INT <= 30) {
                    CommonDialogFragment dialog = webActivity.commonDialog;
                    if (!dialog.isAdded()) {
                        dialog.iconRes = 0;
                        dialog.showCancel = true;
                        dialog.title = webActivity.getString(R.string.tip);
                        dialog.message = webActivity.getString(R.string.storage_permission_write_prompt);
                        dialog.callback = new TaskDispatcher(27, webActivity, url, false);
                        dialog.show(webActivity.getSupportFragmentManager(), webActivity.tag);
                    }
                } else {
                    new ImageDownloadTask(webActivity, url, new androidx.camera.lifecycle.c_2(17, webActivity)).execute();
                }
                return true;
            }
        }
    }
}
