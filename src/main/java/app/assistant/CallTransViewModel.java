/*
 * Retrofit callback for a user-info request that logs each outcome and mirrors it into the shared
 * ExecutorHolder.largePool object. Only an HTTP success whose body has error code 0 sets its flag
 * b to true and passes the returned user info to y. A call that fails outright sets b to false.
 */
package app.assistant;

import com.selviro.ai.data.response.UserInfoResponse;

import app.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 从网络获取用户信息的请求回调.
 *  成功时更新登录状态与用户信息，失败时清除登录状态.
 */
public final class CallTransViewModel implements Callback<UserInfoResponse> {

    @Override
    public final void onFailure(Call<UserInfoResponse> call, Throwable error) {
        Logger.error("LoginManager", "getUserInfoFromNet error");
        ExecutorHolder.largePool.b = false;
    }

    @Override
    public final void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
        Logger.debug("LoginManager", "getUserInfoFromNet response = " + response);
        // A non-2xx response, a null body or a non-zero error code leaves b as it was; only
        // onFailure clears it.
        if (response.isSuccessful()) {
            UserInfoResponse infoResponse = response.body();
            if (infoResponse == null) {
                Logger.error("LoginManager", "getUserInfoFromNet error");
                return;
            }
            Logger.debug("LoginManager", "getUserInfoFromNet info  " + infoResponse);
            int errCode = infoResponse.getErrorCode();
            if (errCode == 0) {
                com.bumptech.glide.manager.r_2 largePool = ExecutorHolder.largePool;
                largePool.b = true;
                largePool.y(infoResponse.getData().getUserInfo());
            }
        }
    }
}
