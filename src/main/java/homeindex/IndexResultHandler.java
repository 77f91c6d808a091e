package homeindex;

import app.util.Logger;
import http.RequestManager;

/**
 * Reply of the "ysapp" index request ("home/index/b") sent by SplashActivity.initSdks: the reply
 * is only logged; nothing on screen depends on it.
 */
public final class IndexResultHandler implements RequestManager.ResultHandler {
    private static final String TAG = "IndexResultHandler";

    public final int kind;

    public IndexResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(int code, String body) {
        Logger.debug(TAG, "home/index/b: " + code + " " + body);
    }
}
