package app.network;

import app.util.Logger;
import app.viewmodel.FileUploadListener;
import com.google.gson.JsonObject;
import com.selviro.ai.data.response.CommonResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of one account edit request (AI side), handed to the screen's listener: the response body
 * goes to onSuccess (the listener reads its error code), a failed call or an empty body to onError;
 * for the nickname (kind 9) onSuccess gets Boolean.TRUE when the server accepted it, else onError.
 * kind names the request, value is what was sent (for the log):
 * 7 bind phone, 8 update email, 9 update nickname, 10 update avatar URL.
 */
public final class RequestCallback implements Callback<CommonResponse<JsonObject>> {
    private static final String TAG = "RequestCallback";

    public final FileUploadListener listener;
    public final int kind;
    public final Object value;

    public RequestCallback(FileUploadListener listener, int kind, Object value) {
        this.listener = listener;
        this.kind = kind;
        this.value = value;
    }

    private String requestName() {
        switch (kind) {
            case 7:
                return "bindPhone";
            case 8:
                return "updateEmail";
            case 9:
                return "updateNickname";
            case 10:
                return "updateIconUrl";
            default:
                return "request " + kind;
        }
    }

    @Override
    public void onResponse(Call<CommonResponse<JsonObject>> call, Response<CommonResponse<JsonObject>> response) {
        CommonResponse<JsonObject> body = response.body();
        Logger.debug(TAG, requestName() + " " + value + " -> " + response.code() + " " + body);
        if (!response.isSuccessful() || body == null) {
            listener.onError();
            return;
        }
        if (kind == 9) {
            // The nickname listener takes the outcome as a Boolean: accepted, or its failure tip.
            if (body.getErrorCode() == 0) listener.onSuccess(Boolean.TRUE); else listener.onError();
            return;
        }
        listener.onSuccess(body);
    }

    @Override
    public void onFailure(Call<CommonResponse<JsonObject>> call, Throwable t) {
        Logger.warn(TAG, requestName() + " " + value + " failed: " + t.getMessage());
        listener.onError();
    }
}
