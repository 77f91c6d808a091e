package app.viewmodel;

import com.selviro.ai.data.response.UploadFileResponse;

import app.callback2.MultiCallbackHandler;
import app.network.call.HttpCall;
import app.network.call.ProgressListener;
import app.network.call.TaskDispatcher;
import app.util.Logger;

/**
 * onError covers a network failure, a missing body and a nonzero error code. Success passes the
 * data path to onSuccess.
 */
public final class AvatarUploadCallback implements ProgressListener {
    public final MultiCallbackHandler callback;

    public AvatarUploadCallback(MultiCallbackHandler multiCallbackHandler) {
        this.callback = multiCallbackHandler;
    }

    @Override
    public final void onFailure(HttpCall httpCall, Throwable error) {
        Logger.error("UserViewModel", "editAvatar " + error);
        this.callback.onError();
    }

    @Override
    public final void onResponse(HttpCall httpCall, TaskDispatcher taskDispatcher) {
        Logger.error("UserViewModel", "uploadPic " + taskDispatcher);
        UploadFileResponse uploadFileResponse = (UploadFileResponse) taskDispatcher.secondary;
        if (uploadFileResponse == null) {
            this.callback.onError();
            return;
        }
        Logger.error("UserViewModel", "uploadPic response " + uploadFileResponse);
        if (uploadFileResponse.getErrorCode() != 0) {
            this.callback.onError();
            return;
        }
        UploadFileResponse.UploadFileData data = uploadFileResponse.getData();
        // Null data returns without calling onSuccess or onError, so the caller gets no callback.
        if (data == null) {
            return;
        }
        this.callback.onSuccess(data.getPath());
    }
}
