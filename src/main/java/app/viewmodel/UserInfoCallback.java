/*
 * Handles the Retrofit reply to a user-info request. Every failure path, whether network error,
 * non-2xx status, null body or non-zero errorCode, calls onError on loadCallback and sets the b
 * flag of ExecutorHolder.largePool to false; success sets that flag to true and passes the
 * returned user info to its y method, without calling loadCallback.
 */
package app.viewmodel;

import com.selviro.ai.data.response.UserInfoResponse;

import app.assistant.ExecutorHolder;
import app.callback2.MultiCallback;
import retrofit2.Call;
import retrofit2.Callback;

import app.util.Logger;

import okhttp3.Response;

public final class UserInfoCallback implements Callback<UserInfoResponse> {
    public final MultiCallback loadCallback;

    public UserInfoCallback(MultiCallback multiCallback) {
        this.loadCallback = multiCallback;
    }

    @Override
    public final void onFailure(Call httpCall, Throwable error) {
        Logger.error("UserViewModel", "getUserInfo onFailure" + error);
        ExecutorHolder.largePool.b = false;
        this.loadCallback.onError();
    }

    @Override
    public final void onResponse(Call httpCall, retrofit2.Response taskDispatcher) {
        com.bumptech.glide.manager.r_2 userManager = ExecutorHolder.largePool;
        Logger.error("UserViewModel", "getUserInfo " + taskDispatcher);
        Response apiResult = taskDispatcher.raw();
        // raw() gives the OkHttp response, whose isSuccessful holds only for codes 200 to 299.
        if (!apiResult.isSuccessful()) {
            this.loadCallback.onError();
            userManager.b = false;
            return;
        }

        UserInfoResponse userInfoResponse = (UserInfoResponse) taskDispatcher.body();
        if (userInfoResponse == null) {
            this.loadCallback.onError();
            userManager.b = false;
            return;
        }
        // A 2xx reply can still carry an application error; its message is logged.
        if (userInfoResponse.getErrorCode() != 0) {
            this.loadCallback.onError();
            Logger.error("UserViewModel", "getUserInfo " + userInfoResponse.getMessage());
            userManager.b = false;
            return;
        }
        userInfoResponse.getData().getUserInfo();
        userManager.b = true;
        userManager.y(userInfoResponse.getData().getUserInfo());
    }
}
