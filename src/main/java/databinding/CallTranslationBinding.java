/*
 * Keeps the call-translation screen's views in final public fields set once by the constructor,
 * and returns the stored root from getRoot. The two record controls differ in type: ivRecordStart
 * is a plain ImageView while lavRecordEnd is a LottieAnimationView, so of the two, only the end
 * control offers animation calls such as playAnimation.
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
 * View binding for layout ai_activity_call_translation.xml: the root and the views CallTranslationActivity keeps.
 */
public final class CallTranslationBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivAutoPlay;
    public final ImageView ivBack;
    public final ImageView ivFloatWindow;
    public final ImageView ivList;
    public final ImageView ivRecordStart;
    /**
     * LottieAnimationView extends ImageView, so this field can be passed wherever an ImageView is
     * expected. The declared type, however, stops an ordinary ImageView from being stored here.
     */
    public final LottieAnimationView lavRecordEnd;
    public final LinearLayout llLanguageIn;
    public final LinearLayout llLanguageOut;
    public final LinearLayout llRecordReady;
    public final RecyclerView rvContent;
    public final TextView tvDelay;
    public final TextView tvLanguageIn;
    public final TextView tvLanguageOut;
    public final TextView tvRecordMsg;
    public final TextView tvRecordTime;

    /**
     * Five ImageView and five TextView parameters follow a fixed order. For example, swapping
     * tvRecordMsg and tvRecordTime compiles and shows each text in the other's view.
     */
    public CallTranslationBinding(ConstraintLayout root, ImageView ivAutoPlay, ImageView ivBack, ImageView ivFloatWindow, ImageView ivList, ImageView ivRecordStart, LottieAnimationView lavRecordEnd, LinearLayout llLanguageIn, LinearLayout llLanguageOut, LinearLayout llRecordReady, RecyclerView rvContent, TextView tvDelay, TextView tvLanguageIn, TextView tvLanguageOut, TextView tvRecordMsg, TextView tvRecordTime) {
        this.root = root;
        this.ivAutoPlay = ivAutoPlay;
        this.ivBack = ivBack;
        this.ivFloatWindow = ivFloatWindow;
        this.ivList = ivList;
        this.ivRecordStart = ivRecordStart;
        this.lavRecordEnd = lavRecordEnd;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.llRecordReady = llRecordReady;
        this.rvContent = rvContent;
        this.tvDelay = tvDelay;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
        this.tvRecordMsg = tvRecordMsg;
        this.tvRecordTime = tvRecordTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
