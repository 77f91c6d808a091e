/*
 * Keeps the device-list page's add-device container, list and banner in final public fields set
 * once by the constructor, with getRoot returning the stored root.
 */
package databinding;

import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.youth.banner.Banner;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_device_list.xml: the root and the views DeviceListFragment keeps.
 */
public final class FragmentDeviceListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout flAddDevice;
    public final RecyclerView rvDeviceList;
    /**
     * The Banner view is only referenced here; its adapter and lifecycle calls are left to the
     * holder of this binding.
     */
    public final Banner banner;

    public FragmentDeviceListBinding(ConstraintLayout root, FrameLayout flAddDevice, RecyclerView rvDeviceList, Banner banner) {
        this.root = root;
        this.flAddDevice = flAddDevice;
        this.rvDeviceList = rvDeviceList;
        this.banner = banner;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
