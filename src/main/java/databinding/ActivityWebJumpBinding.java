/*
 * Keeps the web-jump screen's root, continue-visit container, arrow and URL text in final public
 * fields assigned once in the constructor, and returns the root from getRoot.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_web_jump.xml: the root and the views WebJumpActivity keeps.
 */
public final class ActivityWebJumpBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clContinueVisit;
    public final ImageView ivArrow;
    public final TextView tvWebUrl;

    /**
     * clContinueVisit and root are both ConstraintLayout, so swapping them compiles and makes
     * getRoot return the inner container.
     */
    public ActivityWebJumpBinding(ConstraintLayout root, ConstraintLayout clContinueVisit, ImageView ivArrow, TextView tvWebUrl) {
        this.root = root;
        this.clContinueVisit = clContinueVisit;
        this.ivArrow = ivArrow;
        this.tvWebUrl = tvWebUrl;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
