/*
 * Holds the views of the auth device list screen, all handed to the constructor already found.
 * getRoot returns the layout's root ConstraintLayout for the screen to show.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_auth_device_list.xml: the root and the views AuthDeviceListActivity keeps.
 */
public final class AuthDeviceListBinding implements ViewBinding {
    /**
     * Every field is final and set only in the constructor, so a binding points at the same views
     * for its whole life.
     */
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final RecyclerView rvContent;
    public final TextView tvNoRecord;

    public AuthDeviceListBinding(ConstraintLayout root, ImageView ivBack, RecyclerView rvContent, TextView tvNoRecord) {
        this.root = root;
        this.ivBack = ivBack;
        this.rvContent = rvContent;
        this.tvNoRecord = tvNoRecord;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
