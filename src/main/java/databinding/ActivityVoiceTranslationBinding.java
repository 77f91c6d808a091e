/*
 * Keeps the voice-translation screen's views in final public fields assigned once in the
 * constructor, with getRoot returning the stored root. The class holds no state beyond these
 * references.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_voice_translation.xml: the root and the views VoiceTranslationActivity keeps.
 */
public final class ActivityVoiceTranslationBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final ImageView ivChange;
    public final ImageView ivClear;
    public final ImageView ivPlayType;
    public final ImageView ivVoiceLevel;
    public final LinearLayout llLanguageIn;
    public final LinearLayout llLanguageOut;
    public final LinearLayout llLanguageSelect;
    public final LinearLayout llNoRecord;
    public final LinearLayout llTalk;
    /**
     * Stored as ProgressBar rather than View, so its progress and visibility methods are reachable
     * without a cast.
     */
    public final ProgressBar pbLoading;
    /**
     * No adapter or layout manager is set here, so a caller must attach both before any rows
     * appear.
     */
    public final RecyclerView rvConv;
    public final TextView tvLanguageIn;
    public final TextView tvLanguageOut;

    /**
     * Five ImageView and five LinearLayout parameters come in a fixed order, so swapping two of
     * the same type compiles and quietly binds, say, llLanguageIn to the output-language row.
     */
    public ActivityVoiceTranslationBinding(ConstraintLayout root, ImageView ivBack, ImageView ivChange, ImageView ivClear, ImageView ivPlayType, ImageView ivVoiceLevel, LinearLayout llLanguageIn, LinearLayout llLanguageOut, LinearLayout llLanguageSelect, LinearLayout llNoRecord, LinearLayout llTalk, ProgressBar pbLoading, RecyclerView rvConv, TextView tvLanguageIn, TextView tvLanguageOut) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.ivClear = ivClear;
        this.ivPlayType = ivPlayType;
        this.ivVoiceLevel = ivVoiceLevel;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.llLanguageSelect = llLanguageSelect;
        this.llNoRecord = llNoRecord;
        this.llTalk = llTalk;
        this.pbLoading = pbLoading;
        this.rvConv = rvConv;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
