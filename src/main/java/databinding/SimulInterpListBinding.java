/*
 * Keeps a back ImageView and a RecyclerView under a ConstraintLayout root, in final fields set
 * once by the constructor. getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_simul_interp_list.xml: the root and the views SimulInterpListActivity keeps.
 */
public final class SimulInterpListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final RecyclerView rvContent;

    /**
     * The three parameters have distinct types, so a misordered call fails to compile.
     */
    public SimulInterpListBinding(ConstraintLayout root, ImageView ivBack, RecyclerView rvContent) {
        this.root = root;
        this.ivBack = ivBack;
        this.rvContent = rvContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
