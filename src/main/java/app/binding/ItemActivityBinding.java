/*
 * Holds the views of one activity row so they need no repeated lookups; the constructor stores the
 * references as given, with no null checks, so its caller must have found every child.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row binding for layout item_activity.xml (the activities list): the picture, number, title,
 * text and date of one activity.
 */
public final class ItemActivityBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivActivity;
    public final TextView tvContent;
    public final TextView tvDate;
    public final TextView tvNum;
    public final TextView tvTitle;

    public ItemActivityBinding(ConstraintLayout root, ImageView ivActivity, TextView tvContent, TextView tvDate, TextView tvNum, TextView tvTitle) {
        this.root = root;
        this.ivActivity = ivActivity;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
    }

    /**
     * The ConstraintLayout passed in is returned as is; no view is created here.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
