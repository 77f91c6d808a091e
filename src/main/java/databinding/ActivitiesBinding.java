/*
 * Holds the root ConstraintLayout and the single RecyclerView of a layout, both passed to the
 * constructor; getRoot returns the root as the view to show.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_activities.xml: the root and the views ActivitiesFragment keeps.
 */
public final class ActivitiesBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;

    public ActivitiesBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
