/*
 * Keeps typed references to a ConstraintLayout root, a ViewPager2, two LottieAnimationViews, four
 * ImageViews and one LinearLayout, so the owning code skips id lookups. Each reference is stored
 * once by the constructor in a final field.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_key_setting.xml: the root and the views KeySettingActivity keeps.
 */
public final class KeySettingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout indicatorContainer;
    public final ImageView ivArrow;
    public final ImageView ivDevice;
    public final ImageView ivReset;
    public final ImageView ivVpTab;
    public final LottieAnimationView lavLeftArrow;
    public final LottieAnimationView lavRightArrow;
    public final ViewPager2 vpKeySetting;

    /**
     * Arguments bind by position. Four ImageView parameters and two LottieAnimationView parameters
     * sit side by side, so a reordered call compiles and silently swaps views. References are
     * stored as passed, with no null check.
     */
    public KeySettingBinding(ConstraintLayout root, LinearLayout indicatorContainer, ImageView ivArrow, ImageView ivDevice, ImageView ivReset, ImageView ivVpTab, LottieAnimationView lavLeftArrow, LottieAnimationView lavRightArrow, ViewPager2 vpKeySetting) {
        this.root = root;
        this.indicatorContainer = indicatorContainer;
        this.ivArrow = ivArrow;
        this.ivDevice = ivDevice;
        this.ivReset = ivReset;
        this.ivVpTab = ivVpTab;
        this.lavLeftArrow = lavLeftArrow;
        this.lavRightArrow = lavRightArrow;
        this.vpKeySetting = vpKeySetting;
    }

    /**
     * Returns the root as ConstraintLayout, narrower than the View that ViewBinding declares.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
