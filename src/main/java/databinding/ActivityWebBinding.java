/*
 * Keeps the web screen's back button, title and WebView in final public fields set once by the
 * constructor, and getRoot returns the stored root.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_web.xml: the root and the views WebActivity keeps.
 */
public final class ActivityWebBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final TextView tvTitle;
    /**
     * The WebView is only referenced here; loading pages, applying settings and destroying it are
     * left to whoever holds this binding.
     */
    public final WebView webView;

    public ActivityWebBinding(ConstraintLayout root, ImageView ivBack, TextView tvTitle, WebView webView) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
