/*
 * Handles the web-jump screen's buttons: code 0 closes it, and any other code opens the activity's
 * URL in an external app through a VIEW intent.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selviro.langsdom.ui.WebJumpActivity;

import app.util.StringUtils;

public final class WebJumpClickListener implements View.OnClickListener {

    public final WebJumpActivity activity;
    public final int action;

    public WebJumpClickListener(WebJumpActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        WebJumpActivity activity = this.activity;

        switch (action) {
            case 0:
                // Back
                int code1 = WebJumpActivity.REQUEST_CODE;
                activity.finish();
                break;
            default:
                // Open the URL in a browser
                String url = activity.url;
                // An empty URL makes the click do nothing.
                if (!StringUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    // The intent names no target, so the system picks any app that can view the
                    // URI; its scheme decides which apps qualify.
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(activity.url);
                    intent.setData(uri);

                    // If no app can handle the URI, startActivity throws
                    // ActivityNotFoundException; it is caught and logged, so the tap does not
                    // crash the screen.
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        com.bumptech.glide.d_2.i(activity.tag, "jumpWebBrowser Exception");
                    }
                }
                break;
        }
    }
}
