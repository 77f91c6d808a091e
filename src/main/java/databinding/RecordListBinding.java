/*
 * Holds an ImageView, a LinearLayout, a RecyclerView and two TextViews under a ConstraintLayout
 * root. Each view sits in a final field the constructor sets once.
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
 * View binding for layout ai_activity_record_list.xml: the root and the views RecordListActivity keeps.
 */
public final class RecordListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final LinearLayout llNoRecord;
    public final RecyclerView rvContent;
    public final TextView tvImportAudio;
    public final TextView tvStartRecord;

    /**
     * tvImportAudio and tvStartRecord are both TextView and adjacent, so swapping them in a call
     * compiles and crosses the two fields.
     */
    public RecordListBinding(ConstraintLayout root, ImageView ivBack, LinearLayout llNoRecord, RecyclerView rvContent, TextView tvImportAudio, TextView tvStartRecord) {
        this.root = root;
        this.ivBack = ivBack;
        this.llNoRecord = llNoRecord;
        this.rvContent = rvContent;
        this.tvImportAudio = tvImportAudio;
        this.tvStartRecord = tvStartRecord;
    }

    /**
     * Narrows the root type so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
