package app.callback2;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.selviro.langsdom.R;

/**
 * The web screens' chrome client: when the screen was opened without a "title" extra, the loaded
 * page's own title is shown in the title bar (tv_title). Kind 0 serves the AI module's
 * WebActivity, kind 1 the earbuds app's; both lay out their title as tv_title.
 */
public final class WebTitleChromeClient extends WebChromeClient {
    public final Activity activity;
    public final int kind;

    public WebTitleChromeClient(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(title) || !TextUtils.isEmpty(activity.getIntent().getStringExtra("title"))) {
            return;
        }
        TextView titleView = activity.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
