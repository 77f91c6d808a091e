/*
 * Receiver for the record list screen's results, acting as LiveData observer, permission callback
 * and activity-result callback. The record list observer switches between the list and the empty
 * view and submits the list. A granted permission opens the system audio picker through
 * pickLauncher. The picker's result hands the chosen URI and the screen's recordLanguage to the
 * view model's store for import, and permission results from both interfaces go through
 * onPermissionResult.
 */
package app.callback2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.selviro.ai.ui.RecordListActivity;

import java.util.List;

import aichat.ImageSink;
import app.util.AppUtils;
import app.util.Logger;
import app.viewmodel.AudioRecordResultHandler;
import app.viewmodel.RecordSaveViewModel;
import app.support.util.PermissionCallback;
import com.permissionx.guolindev.callback.RequestCallback;

public final class RecordListResultHandler implements Observer, ActivityResultCallback, PermissionCallback, RequestCallback {
    public final int mode;
    public final RecordListActivity activity;

    public RecordListResultHandler(RecordListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        List records = (List) value;
        int unused = RecordListActivity.M;
        RecordListActivity activity = this.activity;
        // An empty list hides the RecyclerView with 4 (View.INVISIBLE), which keeps its layout
        // space, and shows the empty view. The list is submitted in both cases.
        if (records.isEmpty()) {
            activity.binding.rvContent.setVisibility(4);
            activity.binding.llNoRecord.setVisibility(View.VISIBLE);
        } else {
            activity.binding.rvContent.setVisibility(View.VISIBLE);
            activity.binding.llNoRecord.setVisibility(4);
        }

        activity.adapter.submitList(records);
    }

    public void onPermissionResult(boolean granted) {
        int unused = RecordListActivity.M;
        // A denied permission does nothing, so no picker opens.
        if (granted) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("audio/*");
            this.activity.pickLauncher.launch(intent);
        }
    }

    @Override
    public void onGranted() {
        onPermissionResult(true);
    }

    @Override
    public void onDenied() {
        onPermissionResult(false);
    }

    /** Kind 4: the storage permission asked before an import (granted: the audio picker opens). */
    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        onPermissionResult(allGranted);
    }

    // 导入音频文件结果
    @Override
    public void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        int unused = RecordListActivity.M;
        RecordListActivity activity = this.activity;
        // -1 is Activity.RESULT_OK. A cancelled picker, or a result without an Intent, is ignored.
        if (result.getResultCode() == -1) {
            Intent selectedAudioUri = result.getData();
            if (selectedAudioUri != null) {
                // 获取选择的音频文件的URI
                Uri audioUri = selectedAudioUri.getData();

                String tag = activity.tag;

                // Import needs a language chosen earlier; without one, the import stops after
                // logging.
                if (AppUtils.isNullOrEmpty(activity.recordLanguage)) {
                    Logger.error(tag, "importAudioFileLang is null");
                    return;
                }

                Logger.info(tag, "Selected audio URI: " + audioUri);

                RecordSaveViewModel viewModel = activity.viewModel;
                String sh = activity.recordLanguage;

                MultiCallbackHandler callback = new MultiCallbackHandler(4, activity);
                // The language becomes the view model's sessionId, and raasrData is cleared before
                // the store starts the new import.
                viewModel.sessionId = sh;
                viewModel.raasrData = null;

                ImageSink sink = viewModel.store;
                sink.showImage(audioUri, sh);
                sink.setListener(new AudioRecordResultHandler(viewModel, 1));
                // Store errors go to a MultiCallbackHandler kind 17 that wraps the kind 4 handler,
                // which is the same handler that then shows the transfer tip.
                sink.showError(new MultiCallbackHandler(17, callback));
                // The loading tip stays until the name dialog or the failure tip replaces it.
                callback.showTransferTip();
            }
        }

    }
}
