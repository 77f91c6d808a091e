package app.ui3;

import androidx.lifecycle.Observer;

import java.util.List;

import app.ui2.BannerImageAdapter;
import databinding.FragmentDeviceListBinding;

/**
 * Observer for the device list page; the kind fixes the value it expects: 1 the banner list
 * (List of BannerData) shown in the page's banner, 2 the device rows (List of DeviceListItem)
 * handed to the list adapter. Kind 0 observes nothing: the adapter keeps it to reach the page
 * (fragment) on a long press.
 */
public final class BannerObserver implements Observer {
    public final DeviceListFragment fragment;
    public final int kind;

    public BannerObserver(DeviceListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 1:
                // A null list leaves the banner as it is.
                if (value != null) {
                    ((FragmentDeviceListBinding) fragment.binding).banner.setAdapter(new BannerImageAdapter((List) value));
                }
                return;
            case 2:
                fragment.deviceAdapter.submitItems((List) value);
                return;
            default:
                return;
        }
    }
}
