/*
 * Holds the views of a layout, among them a TextureMapView map, a Switch, several TextViews and
 * two ImageViews; the constructor only stores its ten arguments, and getRoot returns the top
 * ConstraintLayout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.baidu.mapapi.map.TextureMapView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_device_find.xml: the root and the views DeviceFindActivity keeps.
 */
public final class ActivityDeviceFindBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextureMapView bmap;
    public final ConstraintLayout clRemoteFind;
    public final ImageView ivArrow;
    public final ImageView ivPositioning;
    public final Switch swNearFind;
    public final TextView tvDistance;
    public final TextView tvLocation;
    public final TextView tvTime;
    public final TextView tvTitleLocation;

    /**
     * Each argument is stored unchanged in the field of the same name; no view is looked up or
     * checked here, so a null argument stays null.
     */
    public ActivityDeviceFindBinding(ConstraintLayout root, TextureMapView bmap, ConstraintLayout clRemoteFind, ImageView ivArrow, ImageView ivPositioning, Switch swNearFind, TextView tvDistance, TextView tvLocation, TextView tvTime, TextView tvTitleLocation) {
        this.root = root;
        this.bmap = bmap;
        this.clRemoteFind = clRemoteFind;
        this.ivArrow = ivArrow;
        this.ivPositioning = ivPositioning;
        this.swNearFind = swNearFind;
        this.tvDistance = tvDistance;
        this.tvLocation = tvLocation;
        this.tvTime = tvTime;
        this.tvTitleLocation = tvTitleLocation;
    }

    /**
     * Returns the root typed as ConstraintLayout, the view a screen passes to setContentView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
