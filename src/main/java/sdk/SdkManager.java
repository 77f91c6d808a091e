package sdk;

/**
 * The "ysapp" service's holder, created once by SplashActivity.initSdks (the "ysapp" preferences
 * then receive the appId and appKey that http.RequestManager sends with each request).
 */
public final class SdkManager {

    public static SdkManager instance;

    public final int mode;

    public SdkManager(int mode) {
        this.mode = mode;
    }
}
