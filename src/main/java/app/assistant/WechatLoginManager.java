package app.assistant;

import app.binding.PlayItemBinding;
import app.callback.CallbackAdapter;
import app.callback2.CallbackDispatcher;
import app.callback2.LoginActivityHolder;
import app.callback2.MultiCallbackHandler;
import app.codec.StreamCodec;
import app.core.ConnectionFinder;
import app.core.NetworkRequest;
import app.core.PooledConnection;
import app.dialog.LoadingDialogFragment;
import app.format.MessageFormatter;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.login.TokenResult;
import app.request.HttpRequest;
import app.stream.ConnectionShutdownError;
import app.stream.StreamErrorCode;
import app.stream.StreamResetError;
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
     * Stored as Object and cast where used: codec to StreamCodec, eventListener to
     * ConnectionFinder, call to NetworkRequest.
     */
    public Object codec;
    public Object callbacks;
    public Object eventListener;
    public Object call;
    public boolean hasFailed;
    /** The WeChat Open SDK bridge (an IWXAPI) and the app's WeChat id and secret, set by LoginActivity. */
    public Object api;
    public Object appId;
    public Object appSecret;
    /** True once the app was registered with WeChat. */
    public boolean registered;

    public static void fetchWechatUserInfo(WechatLoginManager manager, String accessToken, String localId) {

        // Only "received" is logged, never the token itself.
        Logger.debug("accessToken", "received");

        // 提交请求
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + localId;
        var httpClient = new HttpClient();
        var requestBuilder = new PlayItemBinding(4);
        requestBuilder.url(url);
        HttpRequest request = requestBuilder.build();
        new NetworkRequest(httpClient, request).enqueue(new CallbackAdapter(8, manager));
    }

    /**
     * The failure is recorded before onExchangeDone, so the connection state is updated first.
     */
    public IOException streamFinished(boolean requestBody, boolean forWebSocket, IOException e) {
        NetworkRequest requestImpl = (NetworkRequest) call;
        if (e != null) {
            noteFailure(e);
        }
        return requestImpl.onExchangeDone(this, forWebSocket, requestBody, e);
    }

    public void onLoginFail(String reason) {
        for (LoginActivityHolder view : ((HashSet<LoginActivityHolder>) callbacks)) {
            BaseActivity activity = view.activity;
            int flag = LoginActivity.LOGIN_FLAG;
            Logger.debug(activity.tag, "thirdLoginCallback onFail WECHAT " + reason);
            // Each view's failure handling is posted with a 500 ms delay.
            DefaultHolder.defaultHelper.postDelayed2(new androidx.appcompat.app.n_2(view, 18, reason), 500L);
        }
    }

    public void onLoginSuccess(TokenResult result) {
        for (LoginActivityHolder view : ((HashSet<LoginActivityHolder>) callbacks)) {
            LoginActivity activity = view.activity;
            int flag = LoginActivity.LOGIN_FLAG;
            Logger.debug(activity.tag, "thirdLoginCallback onSuccess WECHAT " + result);
            // The tokens are sent on only when MessageFormatter.ordinal(1) returns 0.
            if (MessageFormatter.ordinal(1) == 0) {
                LoadingDialogFragment loadingDialog = activity.sessionState;
                // Dismissed only while the fragment is attached.
                if (loadingDialog.isAdded()) {
                    loadingDialog.dismissDialog(false, false);
                }
                var access_token = (String) result.accessToken;
                // The second thirdPartyLogin argument is always "1".
                var num = String.valueOf(1);
                var openid = (String) result.openId;
                var unionid = (String) result.unionId;
                VerifyCodeViewModel loginViewModel = activity.loginViewModel;
                CallbackDispatcher dispatcher = new CallbackDispatcher(3, activity);
                loginViewModel.api.thirdPartyLogin(access_token, num, openid, unionid)
                        .enqueue(new MultiCallbackHandler(18, dispatcher));
            }

        }
    }

    public HttpResponse getResponse(boolean expectContinue) {
        try {
            try {
                var codec = (StreamCodec) this.codec;
                HttpResponse readResult = codec.readResponseHeaders(expectContinue);
                // A null result is returned without linking this exchange.
                if (readResult == null) return readResult;

                readResult.exchange = this;
                return readResult;
            } catch (Exception e) {
                // Only IOExceptions are recorded. Every throwable is rethrown unchanged.
                if (e instanceof IOException) {
                    noteFailure((IOException) e);
                }
                throw e;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public void noteFailure(IOException e) {
        hasFailed = true;

        var eventListener = (ConnectionFinder) this.eventListener;
        eventListener.trackFailure(e);

        PooledConnection connection = ((StreamCodec) codec).getConnection();
        NetworkRequest call = (NetworkRequest) this.call;

        // Connection counters change only under the connection's lock.
        synchronized (connection) {
            if (e instanceof StreamResetError) {
                StreamErrorCode errorCode = ((StreamResetError) e).errorCode;
                // The first refused stream is tolerated. A second one stops new exchanges and
                // counts a route failure.
                if (errorCode == StreamErrorCode.REFUSED_STREAM) {
                    connection.refusedStreamCount++;
                    if (connection.refusedStreamCount > 1) {
                        connection.noNewExchanges = true;
                        connection.routeFailureCount++;
                    }
                } else if (errorCode != StreamErrorCode.CANCEL || !call.canceled) {
                    connection.noNewExchanges = true;
                    connection.routeFailureCount++;
                }
            } else if (connection.http2Connection == null || (e instanceof ConnectionShutdownError)) {
                connection.noNewExchanges = true;
                if (connection.successCount == 0) {
                    PooledConnection.connectFailed(call.client, connection.route, e);
                    connection.routeFailureCount++;
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
