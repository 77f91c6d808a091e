/*
 * Handles WeChat login results and one HTTP exchange, holding the OkHttp types as plain Objects.
 * fetchWechatUserInfo queries WeChat's user-info endpoint and CallbackAdapter reports back.
 * onLoginSuccess and onLoginFail pass the outcome to each LoginActivityHolder in callbacks.
 * getResponse, streamFinished and noteFailure need codec, eventListener and call to hold an
 * ExchangeCodec, an ExchangeFinder and a RealCall. Read or stream failures are recorded on the
 * finder and the connection before being passed on.
 */
package app.assistant;

import app.binding.PlayItemBinding;
import app.callback.CallbackAdapter;
import callback.CallbackDispatcher;
import app.callback2.LoginActivityHolder;
import app.callback2.MultiCallbackHandler;
import okhttp3.internal.http.ExchangeCodec;
import okhttp3.internal.connection.ExchangeFinder;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.connection.RealConnection;
import app.dialog.LoadingDialogFragment;
import app.util.Fields;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import app.login.TokenResult;
import okhttp3.Request;
import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;
import app.util.DefaultHolder;
import app.util.Logger;
import app.viewmodel.VerifyCodeViewModel;

import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.base.BaseActivity;

import java.io.IOException;
import java.util.HashSet;

//微信登录
public final class WechatLoginManager {

    /**
     * Cast to ExchangeCodec in getResponse and noteFailure.
     */
    public Object codec;
    /**
     * Set of LoginActivityHolder, created by WechatLoginManagerHolder; it is null on any other
     * instance, so the login callbacks would fail there.
     */
    public Object callbacks;
    public Object eventListener;
    public Object call;
    /**
     * Set by noteFailure and never cleared in this class.
     */
    public boolean hasFailed;
    /** The WeChat Open SDK bridge (an IWXAPI) and the app's WeChat id and secret, set by LoginActivity. */
    public Object api;
    public Object appId;
    public Object appSecret;
    /** True once the app was registered with WeChat. */
    public boolean registered;

    /**
     * Builds a new OkHttpClient on each call and sends the access token and id as query
     * parameters. The response goes to CallbackAdapter in mode 8 with this manager, and the token
     * itself is not logged.
     */
    public static void fetchWechatUserInfo(WechatLoginManager manager, String accessToken, String localId) {

        Logger.debug("accessToken", "received");

        // 提交请求
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + localId;
        var httpClient = new OkHttpClient();
        var requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        httpClient.newCall(request).enqueue(new CallbackAdapter(8, manager));
    }

    /**
     * Records e if present, then calls RealCall.messageDone$okhttp by reflection with this as the
     * exchange and returns the exception it gives back.
     */
    public IOException streamFinished(boolean requestBody, boolean forWebSocket, IOException e) {
        RealCall requestImpl = (RealCall) call;
        if (e != null) {
            noteFailure(e);
        }
        return (IOException) Fields.call(requestImpl, "messageDone$okhttp", this, requestBody, forWebSocket, e);
    }

    /**
     * Each holder gets the reason posted through DefaultHolder after 500 ms.
     */
    public void onLoginFail(String reason) {
        for (LoginActivityHolder view : ((HashSet<LoginActivityHolder>) callbacks)) {
            BaseActivity activity = view.activity;
            int flag = LoginActivity.LOGIN_FLAG;
            Logger.debug(activity.tag, "thirdLoginCallback onFail WECHAT " + reason);
            DefaultHolder.defaultHelper.postDelayed2(new androidx.appcompat.app.n_2(view, 18, reason), 500L);
        }
    }

    public void onLoginSuccess(TokenResult result) {
        for (LoginActivityHolder view : ((HashSet<LoginActivityHolder>) callbacks)) {
            LoginActivity activity = view.activity;
            int flag = LoginActivity.LOGIN_FLAG;
            Logger.debug(activity.tag, "thirdLoginCallback onSuccess WECHAT " + result);
            // The backend login runs only when q.o_2.h(1) returns 0; otherwise the result is only
            // logged.
            if (q.o_2.h(1) == 0) {
                // The loading dialog is dismissed only while it is added.
                LoadingDialogFragment loadingDialog = activity.sessionState;
                if (loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                var access_token = (String) result.accessToken;
                var num = String.valueOf(1);
                var openid = (String) result.openId;
                var unionid = (String) result.unionId;
                VerifyCodeViewModel loginViewModel = activity.loginViewModel;
                CallbackDispatcher dispatcher = new CallbackDispatcher(3, activity);
                // The login type is sent as the string "1"; the reply goes through
                // MultiCallbackHandler in mode 18 to a CallbackDispatcher bound to the activity.
                loginViewModel.api.thirdPartyLogin(access_token, num, openid, unionid)
                        .enqueue(new MultiCallbackHandler(18, dispatcher));
            }

        }
    }

    /**
     * Reads the response headers and returns a null builder untouched; otherwise it sets the
     * builder's exchange field to this by reflection. An IOException is recorded by noteFailure
     * first, and any throwable is rethrown unchecked.
     */
    public Response.Builder getResponse(boolean expectContinue) {
        try {
            try {
                var codec = (ExchangeCodec) this.codec;
                Response.Builder readResult = codec.readResponseHeaders(expectContinue);
                if (readResult == null) return readResult;

                Fields.set(readResult, "exchange", this);
                return readResult;
            } catch (Exception e) {
                if (e instanceof IOException) {
                    noteFailure((IOException) e);
                }
                throw e;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Marks the failure and tells the ExchangeFinder, then updates the connection's counters while
     * holding the connection's lock.
     */
    public void noteFailure(IOException e) {
        hasFailed = true;

        var eventListener = (ExchangeFinder) this.eventListener;
        eventListener.trackFailure(e);

        RealConnection connection = ((ExchangeCodec) codec).getConnection();
        RealCall call = (RealCall) this.call;

        synchronized (connection) {
            // A refused stream is tolerated once: the second refusal stops new exchanges and
            // counts a route failure. Other stream resets do the same, unless the reset is a
            // CANCEL on a call that was cancelled.
            if (e instanceof StreamResetException) {
                ErrorCode errorCode = ((StreamResetException) e).errorCode;
                if (errorCode == ErrorCode.REFUSED_STREAM) {
                    Fields.set(connection, "refusedStreamCount", (Integer) Fields.get(connection, "refusedStreamCount") + 1);
                    if ((Integer) Fields.get(connection, "refusedStreamCount") > 1) {
                        connection.setNoNewExchanges(true);
                        connection.setRouteFailureCount$okhttp(connection.getRouteFailureCount$okhttp() + 1);
                    }
                } else if (errorCode != ErrorCode.CANCEL || !call.isCanceled()) {
                    connection.setNoNewExchanges(true);
                    connection.setRouteFailureCount$okhttp(connection.getRouteFailureCount$okhttp() + 1);
                }
            } else if (!connection.isMultiplexed$okhttp() || (e instanceof ConnectionShutdownException)) {
                connection.setNoNewExchanges(true);
                if ((Integer) Fields.get(connection, "successCount") == 0) {
                    connection.connectFailed$okhttp(call.getClient(), connection.route(), e);
                    connection.setRouteFailureCount$okhttp(connection.getRouteFailureCount$okhttp() + 1);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
