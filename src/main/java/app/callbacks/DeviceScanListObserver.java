/*
 * Passes each list emitted by the observed LiveData to the scan activity's adapter through
 * submitList; any non-List value makes the cast throw.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import com.selviro.langsdom.ui.DeviceScanActivity;

import java.util.List;

public final class DeviceScanListObserver implements Observer {

    public final DeviceScanActivity activity;

    public DeviceScanListObserver(DeviceScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        activity.adapter.submitList(list);
    }
}
