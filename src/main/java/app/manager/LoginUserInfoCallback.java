/*
 * Handles the Retrofit reply to a user-info request and records the outcome on the shared
 * LoginStateHolder.loginState. A success with error code 0 sets its b field and passes the user
 * info to z, while a failed call clears b.
 */
package app.manager;

import com.selviro.langsdom.data.UserInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.Logger;
import com.bumptech.glide.manager.r_2;


public final class LoginUserInfoCallback implements Callback<UserInfoResponse> {

    @Override
    public final void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> result) {
        Logger.debug("LoginManager", "getUserInfoFromNet response = " + result);
        // Non-2xx replies and nonzero error codes leave the login state unchanged.
        if (result.isSuccessful()) {
            UserInfoResponse response = result.body();
            if (response == null) {
                Logger.error("LoginManager", "getUserInfoFromNet error");
                return;
            }
            Logger.debug("LoginManager", "getUserInfoFromNet info  " + response);
            if (response.getErrorCode() == 0) {
                r_2 loginState = LoginStateHolder.loginState;
                loginState.b = true;
                loginState.z(response.getData().getUserInfo());
            }
        }
    }

    /**
     * Retrofit calls this when the request could not be completed, for example on a network error.
     */
    @Override
    public final void onFailure(Call<UserInfoResponse> call, Throwable error) {
        Logger.error("LoginManager", "getUserInfoFromNet error");
        LoginStateHolder.loginState.b = false;
    }
}
