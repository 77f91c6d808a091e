package app.manager;

import com.selviro.langsdom.data.UserInfoResponse;

import app.network.call.HttpCall;
import app.network.call.ProgressListener;
import app.network.call.TaskDispatcher;

import com.bumptech.glide.d_2;
import com.bumptech.glide.manager.r_2;

import http.ApiResult;

/**
 * The login flag is set true only when the API call succeeds, the body is present and its error
 * code is 0. A transport failure sets it false.
 */
public final class LoginUserInfoCallback implements ProgressListener {

    @Override
    public final void onResponse(HttpCall call, TaskDispatcher result) {
        d_2.p("LoginManager", "getUserInfoFromNet response = " + result);
        if (((ApiResult) result.primary).isSuccessful()) {
            UserInfoResponse response = (UserInfoResponse) result.secondary;
            // A successful result with no body is logged and leaves the login state unchanged.
            if (response == null) {
                d_2.i("LoginManager", "getUserInfoFromNet error");
                return;
            }
            d_2.p("LoginManager", "getUserInfoFromNet info  " + response);
            if (response.getErrorCode() == 0) {
                r_2 loginState = LoginStateHolder.loginState;
                loginState.b = true;
                loginState.z(response.getData().getUserInfo());
            }
        }
    }

    @Override
    public final void onFailure(HttpCall call, Throwable error) {
        d_2.i("LoginManager", "getUserInfoFromNet error");
        LoginStateHolder.loginState.b = false;
    }
}
