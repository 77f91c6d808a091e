/*
 * Keeps references to ten views under a ConstraintLayout root: three ImageViews, three
 * LinearLayouts, the RecyclerView rvContent and three TextViews. The fields are final and set only
 * by the constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_record.xml: the root and the views RecordActivity keeps.
 */
public final class RecordBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final ImageView ivControl;
    public final ImageView ivVoiceLevel;
    public final LinearLayout llControl;
    public final LinearLayout llNoRecord;
    public final LinearLayout llSave;
    /**
     * This class sets nothing on rvContent; any adapter or layout manager comes from the code that
     * holds the binding.
     */
    public final RecyclerView rvContent;
    public final TextView tvControl;
    public final TextView tvRecordMsg;
    public final TextView tvRecordTime;

    /**
     * Arguments bind by position. Each group of three, ImageView, LinearLayout and TextView,
     * shares a type, so a swap inside a group compiles and crosses fields.
     */
    public RecordBinding(ConstraintLayout root, ImageView ivBack, ImageView ivControl, ImageView ivVoiceLevel, LinearLayout llControl, LinearLayout llNoRecord, LinearLayout llSave, RecyclerView rvContent, TextView tvControl, TextView tvRecordMsg, TextView tvRecordTime) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivControl = ivControl;
        this.ivVoiceLevel = ivVoiceLevel;
        this.llControl = llControl;
        this.llNoRecord = llNoRecord;
        this.llSave = llSave;
        this.rvContent = rvContent;
        this.tvControl = tvControl;
        this.tvRecordMsg = tvRecordMsg;
        this.tvRecordTime = tvRecordTime;
    }

    /**
     * Returns the root as ConstraintLayout, not View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
