/*
 * Keeps six views of the splash layout in final public fields assigned once by the constructor,
 * and exposes the stored root through getRoot.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_splash.xml: the root and the views SplashActivity keeps.
 */
public final class ActivitySplashBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clAd;
    public final ImageView ivAd;
    public final TextView tvSkip;
    public final View viewLineLeft;
    public final View viewLineRight;

    /**
     * viewLineLeft and viewLineRight share the type View, so passing them in swapped order
     * compiles without error and silently exchanges the two fields.
     */
    public ActivitySplashBinding(ConstraintLayout root, ConstraintLayout clAd, ImageView ivAd, TextView tvSkip, View viewLineLeft, View viewLineRight) {
        this.root = root;
        this.clAd = clAd;
        this.ivAd = ivAd;
        this.tvSkip = tvSkip;
        this.viewLineLeft = viewLineLeft;
        this.viewLineRight = viewLineRight;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, which Java allows
     * as a covariant override.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
