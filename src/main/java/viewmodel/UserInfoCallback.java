package viewmodel;

import app.util.Logger;
import com.bumptech.glide.manager.r_2;
import com.selviro.langsdom.data.UserInfoResponse;

import app.manager.LoginStateHolder;
import retrofit2.Call;
import retrofit2.Callback;
import app.network.call.TaskDispatcher;

import retrofit2.Response;

/**
 * Callback for the user info request. Forwards the user info
 * to the {@link UserInfoListener} and updates the login state.
 */
public final class UserInfoCallback implements Callback<UserInfoResponse> {
    public final UserInfoListener viewModel;

    /**
     * Creates a callback bound to the given listener.
     *
     * @param viewModel the listener that receives the result
     */
    public UserInfoCallback(UserInfoListener viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Called when the user info request completes.
     * Parses the response body to extract user information.
     *
     * @param call     the completed HTTP request
     * @param result   the response wrapper containing the parsed user info body
     */
    @Override
    public final void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> result) {
        // 1. 输出日志
        Logger.debug("UserViewModel", "getUserInfo " + result);
        //2. API 调用是否成功
        if(result.isSuccessful()){
           // The body is read only when the wrapper reports success. Otherwise control falls
           // through to the error path at the end.
           UserInfoResponse data = result.body();
           // A successful call with no body still counts as a failure and clears the login flag.
           if(data == null){
                // No body: notify the error and reset the flag
                this.viewModel.onError2();
                LoginStateHolder.loginState.b = false;
                return;
           } else if(data.getErrorCode() != 0){
                //3. server报错
                this.viewModel.onError2();
                // The server message is only logged; the listener gets no detail.
                Logger.debug("UserViewModel","getUserInfo " + data.getMessage());

                // reset the flag.
                r_2 loginState = LoginStateHolder.loginState;
                loginState.b = false;
                return;
           } else {
                //4. success
                this.viewModel.onSuccess(data.getData().getUserInfo());
                // The listener is notified before the flag is set and the user info is stored, so
                // at that point it still sees the earlier login state.
                LoginStateHolder.loginState.b = true;
                r_2 loginState = LoginStateHolder.loginState;
                Object userInfo = data.getData().getUserInfo();
                // store the new user info
                loginState.z(userInfo);
                return;
           }
        }
        // Reached only when the API result is unsuccessful, since every branch above returns
        // early.
        this.viewModel.onError2();
        LoginStateHolder.loginState.b = false;
    }

    /**
     * Called when the user info request fails.
     * Logs the failure reason and notifies the listener.
     *
     * @param call      the failed HTTP request
     * @param throwable the exception indicating what went wrong
     */
    @Override
    public final void onFailure(Call<UserInfoResponse> call, Throwable throwable) {
        Logger.debug("UserViewModel", "getUserInfo onFailure" + throwable);
        // The flag is cleared before the listener is notified; in onResponse the listener is
        // notified first.
        LoginStateHolder.loginState.b = false;
        this.viewModel.onError2();
    }


}
