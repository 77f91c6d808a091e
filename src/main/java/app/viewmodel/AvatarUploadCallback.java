/*
 * Handles the Retrofit reply to an avatar file upload and reduces it to one call on the
 * MultiCallbackHandler: onSuccess with the uploaded file's path, or onError2 for any failure.
 */
package app.viewmodel;

import com.selviro.ai.data.response.UploadFileResponse;

import app.callback2.MultiCallbackHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.Logger;

public final class AvatarUploadCallback implements Callback<UploadFileResponse> {
    public final MultiCallbackHandler callback;

    public AvatarUploadCallback(MultiCallbackHandler multiCallbackHandler) {
        this.callback = multiCallbackHandler;
    }

    @Override
    public final void onFailure(Call httpCall, Throwable error) {
        Logger.error("UserViewModel", "editAvatar " + error);
        this.callback.onError2();
    }

    @Override
    public final void onResponse(Call httpCall, Response taskDispatcher) {
        Logger.error("UserViewModel", "uploadPic " + taskDispatcher);
        // Retrofit leaves body() null for non-2xx replies, so HTTP errors also end in onError2.
        UploadFileResponse uploadFileResponse = (UploadFileResponse) taskDispatcher.body();
        if (uploadFileResponse == null) {
            this.callback.onError2();
            return;
        }
        Logger.error("UserViewModel", "uploadPic response " + uploadFileResponse);
        // A non-zero errorCode means the server rejected the upload even though the body was
        // parsed; each failed check returns, so exactly one handler method runs per reply.
        if (uploadFileResponse.getErrorCode() != 0) {
            this.callback.onError2();
            return;
        }
        UploadFileResponse.UploadFileData data = uploadFileResponse.getData();
        // Null data is reported through onError.
        if (data == null) {
            this.callback.onError2();
            return;
        }
        this.callback.onSuccess(data.getPath());
    }
}
