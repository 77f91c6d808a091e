/*
 * Holds three views of the scan screen in final public fields, filled once by the constructor, and
 * getRoot returns the stored root for the ViewBinding interface.
 */
package databinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_scan_device.xml: the root and the views DeviceScanActivity keeps.
 */
public final class ActivityScanDeviceBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivArrow;
    public final RecyclerView rvScanDeviceList;

    /**
     * Stores each argument exactly as given, with no null check, so a null passed here only shows
     * up when a caller uses that field.
     */
    public ActivityScanDeviceBinding(ConstraintLayout root, ImageView ivArrow, RecyclerView rvScanDeviceList) {
        this.root = root;
        this.ivArrow = ivArrow;
        this.rvScanDeviceList = rvScanDeviceList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
