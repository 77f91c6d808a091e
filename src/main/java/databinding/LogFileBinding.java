/*
 * Keeps a LinearLayout root with an ImageView, a RecyclerView and the TextView tvPath as final
 * fields, set once by the constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_log_file.xml: the root and the views LogFileActivity keeps.
 */
public final class LogFileBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivClear;
    public final RecyclerView recyclerView;
    public final TextView tvPath;

    public LogFileBinding(LinearLayout root, ImageView ivClear, RecyclerView recyclerView, TextView tvPath) {
        this.root = root;
        this.ivClear = ivClear;
        this.recyclerView = recyclerView;
        this.tvPath = tvPath;
    }

    /**
     * The root here is a LinearLayout, not a ConstraintLayout. getRoot narrows to LinearLayout,
     * and casting the root to ConstraintLayout would throw ClassCastException.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
