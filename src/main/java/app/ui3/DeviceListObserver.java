/*
 * Relays each emitted list into the fragment's adapter via submitList, so the adapter must already
 * exist when emissions arrive.
 */
package app.ui3;

import androidx.lifecycle.Observer;

import java.util.List;

public final class DeviceListObserver implements Observer {
    public final ActivitiesFragment fragment;

    public DeviceListObserver(ActivitiesFragment activitiesFragment) {
        this.fragment = activitiesFragment;
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        this.fragment.adapter.submitList(list);
    }
}
