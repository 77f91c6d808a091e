/*
 * Key listener that lets the back key step back through the web view's history while history
 * exists.
 */
package app.callback2;

import android.view.KeyEvent;
import android.view.View;

import databinding.ActivityWebBinding;
import com.selviro.ai.ui.WebActivity;
import com.selviro.ai.ui.base.BaseActivity;

public final class WebBackKeyListener implements View.OnKeyListener {
    public final WebActivity activity;

    public WebBackKeyListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int i2 = WebActivity.DEFAULT_VALUE;
        BaseActivity webActivity = this.activity;
        webActivity.getClass();
        // Only action 0 (ACTION_DOWN) with key code 4 (KEYCODE_BACK) is handled, and only when the
        // web view can go back. In every other case false is returned, so the event continues to
        // normal key handling.
        if (keyEvent.getAction() != 0 || i != 4 || !((ActivityWebBinding) webActivity.binding).webView.canGoBack()) {
            return false;
        }
        ((ActivityWebBinding) webActivity.binding).webView.goBack();
        // Returning true consumes the back press once the web view has moved back a page.
        return true;
    }
}
