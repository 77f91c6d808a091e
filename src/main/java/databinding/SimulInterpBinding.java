/*
 * Holds sixteen views under a ConstraintLayout root: five ImageViews, six TextViews, a
 * LottieAnimationView, three LinearLayouts and a RecyclerView. Each view is assigned once by the
 * constructor to a final field, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_simul_interp.xml: the root and the views SimulInterpActivity keeps.
 */
public final class SimulInterpBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivAutoPlay;
    public final ImageView ivBack;
    public final ImageView ivChange;
    /**
     * ivList is typed TextView, not ImageView, so callers get text methods. Code treating it as an
     * ImageView does not compile.
     */
    public final TextView ivList;
    public final ImageView ivRecordStart;
    public final ImageView ivSave;
    /**
     * lavRecordEnd is a LottieAnimationView, so its animation is driven through that class, for
     * example playAnimation.
     */
    public final LottieAnimationView lavRecordEnd;
    public final LinearLayout llLanguageIn;
    public final LinearLayout llLanguageOut;
    public final LinearLayout llLanguageSelect;
    public final RecyclerView rvContent;
    public final TextView tvLanguageIn;
    public final TextView tvLanguageOut;
    public final TextView tvRecordMsg;
    public final TextView tvRecordTime;
    public final TextView tvTip;

    /**
     * Arguments bind by position. ivList's TextView slot sits among ImageView slots, so misplacing
     * it fails to compile. The five ImageView slots, the three LinearLayout slots and the five
     * trailing TextView slots can each be swapped without a compile error.
     */
    public SimulInterpBinding(ConstraintLayout root, ImageView ivAutoPlay, ImageView ivBack, ImageView ivChange, TextView ivList, ImageView ivRecordStart, ImageView ivSave, LottieAnimationView lavRecordEnd, LinearLayout llLanguageIn, LinearLayout llLanguageOut, LinearLayout llLanguageSelect, RecyclerView rvContent, TextView tvLanguageIn, TextView tvLanguageOut, TextView tvRecordMsg, TextView tvRecordTime, TextView tvTip) {
        this.root = root;
        this.ivAutoPlay = ivAutoPlay;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.ivList = ivList;
        this.ivRecordStart = ivRecordStart;
        this.ivSave = ivSave;
        this.lavRecordEnd = lavRecordEnd;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.llLanguageSelect = llLanguageSelect;
        this.rvContent = rvContent;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
        this.tvRecordMsg = tvRecordMsg;
        this.tvRecordTime = tvRecordTime;
        this.tvTip = tvTip;
    }

    /**
     * Returns the root as ConstraintLayout rather than View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
