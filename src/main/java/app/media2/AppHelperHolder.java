package app.media2;

/**
 * Holds the one AppHelper. Loaded on first use, after AppHelper.applicationContext is set.
 */
public final class AppHelperHolder {

    public static final AppHelper instance = new AppHelper(AppHelper.applicationContext);

    private AppHelperHolder() {
    }
}
