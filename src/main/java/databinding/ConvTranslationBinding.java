/*
 * Keeps the conversation screen's views in final public fields assigned once by the constructor,
 * and returns the stored root from getRoot. Sides A and B each have a matching trio: an ImageView,
 * a LottieAnimationView and a language TextView. Code that updates one side must therefore pick
 * the A or B field of each type consistently.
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
 * View binding for layout activity_conv_translation.xml: the root and the views ConvTranslationActivity keeps.
 */
public final class ConvTranslationBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final ImageView ivChange;
    public final ImageView ivClear;
    public final ImageView ivPlayType;
    public final ImageView ivTalkA;
    public final ImageView ivTalkB;
    public final ImageView ivVoiceLevel;
    /**
     * Typed as LottieAnimationView rather than ImageView, so animation control is reachable
     * without a cast; lavTalkB below mirrors it for side B.
     */
    public final LottieAnimationView lavTalkA;
    public final LottieAnimationView lavTalkB;
    public final LinearLayout llLanguageIn;
    public final LinearLayout llLanguageOut;
    public final LinearLayout llLanguageSelect;
    public final RecyclerView rvConv;
    public final TextView tvLanguageA;
    public final TextView tvLanguageB;
    public final TextView tvLanguageIn;
    public final TextView tvLanguageOut;

    /**
     * Seven ImageView parameters come first, so ivTalkA and ivTalkB, or lavTalkA and lavTalkB, can
     * be swapped without a compile error, crossing the two sides.
     */
    public ConvTranslationBinding(ConstraintLayout root, ImageView ivBack, ImageView ivChange, ImageView ivClear, ImageView ivPlayType, ImageView ivTalkA, ImageView ivTalkB, ImageView ivVoiceLevel, LottieAnimationView lavTalkA, LottieAnimationView lavTalkB, LinearLayout llLanguageIn, LinearLayout llLanguageOut, LinearLayout llLanguageSelect, RecyclerView rvConv, TextView tvLanguageA, TextView tvLanguageB, TextView tvLanguageIn, TextView tvLanguageOut) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.ivClear = ivClear;
        this.ivPlayType = ivPlayType;
        this.ivTalkA = ivTalkA;
        this.ivTalkB = ivTalkB;
        this.ivVoiceLevel = ivVoiceLevel;
        this.lavTalkA = lavTalkA;
        this.lavTalkB = lavTalkB;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.llLanguageSelect = llLanguageSelect;
        this.rvConv = rvConv;
        this.tvLanguageA = tvLanguageA;
        this.tvLanguageB = tvLanguageB;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
    }

    /**
     * Returns the ConstraintLayout given first to the constructor.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
