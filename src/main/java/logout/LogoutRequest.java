package logout;

import app.util.Logger;

/**
 * Result of the server logout. The app signs out locally whatever the server answers, so the
 * outcome is only logged.
 */
public final class LogoutRequest implements retrofit2.Callback {
    private static final String TAG = "LogoutRequest";

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        Logger.debug(TAG, "logout " + response.code() + " " + response.body());
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        Logger.warn(TAG, "logout error " + t);
    }
}
