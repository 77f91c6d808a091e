/*
 * Keeps the free-talk screen's views in final public fields set once by the constructor, and
 * returns the stored root from getRoot. The talk control has two separate references: ivFreeTalk
 * as a plain ImageView and lavFreeTalk as a LottieAnimationView. Nothing here keeps the two in
 * step.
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
 * View binding for layout activity_free_talk.xml: the root and the views FreeTalkActivity keeps.
 */
public final class FreeTalkBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final ImageView ivChange;
    public final ImageView ivClear;
    public final ImageView ivFreeTalk;
    public final ImageView ivVoiceLevel;
    public final LottieAnimationView lavFreeTalk;
    public final LinearLayout llLanguageIn;
    public final LinearLayout llLanguageOut;
    public final LinearLayout llLanguageSelect;
    /**
     * A RecyclerView shows no rows until an adapter and layout manager are set, and nothing here
     * sets them.
     */
    public final RecyclerView rvConv;
    public final TextView tvLanguageIn;
    public final TextView tvLanguageOut;

    /**
     * Five ImageView and three LinearLayout parameters come in a fixed order. Swapping
     * llLanguageIn and llLanguageOut, for example, compiles and crosses the input and output
     * language rows.
     */
    public FreeTalkBinding(ConstraintLayout root, ImageView ivBack, ImageView ivChange, ImageView ivClear, ImageView ivFreeTalk, ImageView ivVoiceLevel, LottieAnimationView lavFreeTalk, LinearLayout llLanguageIn, LinearLayout llLanguageOut, LinearLayout llLanguageSelect, RecyclerView rvConv, TextView tvLanguageIn, TextView tvLanguageOut) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.ivClear = ivClear;
        this.ivFreeTalk = ivFreeTalk;
        this.ivVoiceLevel = ivVoiceLevel;
        this.lavFreeTalk = lavFreeTalk;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.llLanguageSelect = llLanguageSelect;
        this.rvConv = rvConv;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
