package viewmodel;

import app.util.Logger;
import androidx.lifecycle.ViewModel;

import retrofit2.Callback;
import app.manager.LoginStateHolder;
import app.remote.ApiClient;
import app.remote.ApiService;

/**
 * ViewModel for user-related API calls.
 */
public class UserViewModel extends ViewModel {

    /** Data source for API calls */
    public final ApiService repository = ApiClient.getService();

    /**
     * サーバーからログインユーザーのプロファイル情報を取得する。
     * {@link UserInfoCallback} を通じてレスポンスを処理する。
     */
    public final void fetchUserInfo(UserInfoListener listener) {
        // 1: Get the UID from the login state holder
        String uid = LoginStateHolder.loginState.u().getUid();

        // 2. log the uid
        String logText = "UserViewModel";
        Logger.debug(logText,"getUserInfo UID = " + uid);
        // 用 callback 封装请求结果，发起用户信息查询调用
        UserInfoCallback result = new UserInfoCallback(listener);
        // The request is asynchronous. The result arrives later through UserInfoCallback, not from
        // this method.
        repository.getUserInfo(uid).enqueue(result);
    }

    /**
     * 電話番号から「+」を取り除き、残りの値とともにリクエストを送信する。
     *
     * @param inputPhone 電話番号
     * @param verify     認証コード
     * @param password   パスワード
     * @param cityCode   都市コード
     * @param callback   結果を受け取るコールバック
     */
    public final void updateUser(String inputPhone, String verify, String password, String cityCode, Callback callback) {
        // Every '+' is removed, not only a leading one; for example, "+86+123" becomes "86123".
        String newNum = inputPhone.replace("+", "");
        repository.sendVerifyCode(newNum, verify, password, cityCode).enqueue(callback);

    }
}
