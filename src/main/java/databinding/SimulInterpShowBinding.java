/*
 * Holds two ImageViews and a RecyclerView under a ConstraintLayout root, as final fields the
 * constructor fills once.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_simul_interp_show.xml: the root and the views SimulInterpShowActivity keeps.
 */
public final class SimulInterpShowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final ImageView ivClear;
    public final RecyclerView rvContent;

    /**
     * ivBack and ivClear share the ImageView type, so their order alone tells them apart.
     */
    public SimulInterpShowBinding(ConstraintLayout root, ImageView ivBack, ImageView ivClear, RecyclerView rvContent) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.rvContent = rvContent;
    }

    /**
     * Narrows getRoot to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
