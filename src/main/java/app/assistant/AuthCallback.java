/*
 * Reports the outcome of authorization; AuthManager's own input checks fail with code 1.
 */
package app.assistant;

//授权回调
public interface AuthCallback {
    void onSuccess2();

    void onFail(int code, String message);
}
