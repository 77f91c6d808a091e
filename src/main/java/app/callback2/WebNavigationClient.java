package app.callback2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web screens' view client: http and https links load in the screen's own WebView; other
 * links (tel:, mailto:, market: ...) go to the app that handles them, and are dropped when none
 * does. Kind 0 serves the AI module's WebActivity, kind 1 the earbuds app's.
 */
public final class WebNavigationClient extends WebViewClient {
    public final Activity activity;
    public final int kind;

    public WebNavigationClient(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No app handles this link: the page stays where it is.
        }
        return true;
    }
}
