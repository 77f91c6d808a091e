/*
 * Holds the web screen's root and its three views as typed final fields, set once by the
 * constructor. getRoot returns the ConstraintLayout, narrowing ViewBinding's View return type.
 */
package langsdombinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_web.xml: the root and the views WebActivity keeps.
 */
public final class LangsdomWebBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivArrow;
    public final TextView tvTitle;
    /**
     * The WebView in which the screen shows its page.
     */
    public final WebView webView;

    public LangsdomWebBinding(ConstraintLayout root, ImageView ivArrow, TextView tvTitle, WebView webView) {
        this.root = root;
        this.ivArrow = ivArrow;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
