/*
 * Keeps the four views its constructor receives as final fields and exposes the root through
 * getRoot; it looks nothing up itself.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_call_trans_list.xml: the root and the views CallTransInfoListActivity keeps.
 */
public final class ActivityCallTransListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final LinearLayout llNoRecord;
    public final RecyclerView rvContent;

    /**
     * Each argument is stored as passed, with no null check, so a missing view shows up only when
     * a caller uses the field.
     */
    public ActivityCallTransListBinding(ConstraintLayout root, ImageView ivBack, LinearLayout llNoRecord, RecyclerView rvContent) {
        this.root = root;
        this.ivBack = ivBack;
        this.llNoRecord = llNoRecord;
        this.rvContent = rvContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
