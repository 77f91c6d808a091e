/*
 * Keeps the fifteen views its constructor receives as final public fields and returns the
 * ConstraintLayout root from getRoot; the binding itself neither inflates nor finds any view.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_call_trans_summary.xml: the root and the views CallTransSummaryActivity keeps.
 */
public final class ActivityCallTransSummaryBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Four ImageView fields follow, and the five TextView fields below also share one type, so a
     * caller that swaps two same-typed arguments still compiles but wires the wrong view.
     */
    public final ImageView ivBack;
    public final ImageView ivCopy;
    public final ImageView ivMore;
    public final ImageView ivPlayOrPause;
    public final LinearLayout llControlBar;
    public final RecyclerView rvContent;
    public final SeekBar sbProgress;
    public final ScrollView svSummary;
    public final TextView tvDuration;
    public final TextView tvNowDuration;
    public final TextView tvSummary;
    public final TextView tvTextOrigin;
    public final TextView tvTextSummary;
    public final TextView tvTitle;

    /**
     * Arguments are stored in declaration order without null checks; the final fields cannot be
     * reassigned later, so a new view tree needs a new binding.
     */
    public ActivityCallTransSummaryBinding(ConstraintLayout root, ImageView ivBack, ImageView ivCopy, ImageView ivMore, ImageView ivPlayOrPause, LinearLayout llControlBar, RecyclerView rvContent, SeekBar sbProgress, ScrollView svSummary, TextView tvDuration, TextView tvNowDuration, TextView tvSummary, TextView tvTextOrigin, TextView tvTextSummary, TextView tvTitle) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivCopy = ivCopy;
        this.ivMore = ivMore;
        this.ivPlayOrPause = ivPlayOrPause;
        this.llControlBar = llControlBar;
        this.rvContent = rvContent;
        this.sbProgress = sbProgress;
        this.svSummary = svSummary;
        this.tvDuration = tvDuration;
        this.tvNowDuration = tvNowDuration;
        this.tvSummary = tvSummary;
        this.tvTextOrigin = tvTextOrigin;
        this.tvTextSummary = tvTextSummary;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrowing the ViewBinding return type to ConstraintLayout lets callers use the root without
     * a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
