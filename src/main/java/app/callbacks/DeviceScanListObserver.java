package app.callbacks;

import androidx.lifecycle.c0_2;

import com.selviro.langsdom.ui.DeviceScanActivity;

import java.util.List;

/**
 * Pushes each emitted scan list to the adapter as a whole replacement.
 */
public final class DeviceScanListObserver implements c0_2 {

    public final DeviceScanActivity activity;

    public DeviceScanListObserver(DeviceScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void B(Object value) {
        List list = (List) value;
        activity.adapter.submitList(list);
    }
}
