/*
 * Binds one scanned-device row: executeBindings reads the item variable under the binding's lock
 * and clears the dirty flags, then puts the name and MAC into the two text views and sets the
 * product image.
 */
package oa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selviro.langsdom.data.DeviceListItem;

/**
 * Data binding for layout item_device_scanned.xml: a scanned device's image, name and address, bound
 * from the variable item on each rebind.
 */
public class ItemDeviceScannedBinding extends ViewDataBinding {
    public final ImageView imageDevice;
    public final TextView textPrimary;
    public final TextView textSecondary;
    public DeviceListItem item;
    public long dirtyFlags;

    public ItemDeviceScannedBinding(View root, ImageView imageDevice, TextView textPrimary, TextView textSecondary) {
        super(root);
        this.imageDevice = imageDevice;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
    }

    @Override
    protected void executeBindings() {
        DeviceListItem current;
        // The item is read and the flags reset in one locked step, and the views are then set
        // outside the lock.
        synchronized (this) {
            current = item;
            dirtyFlags = 0L;
        }
        // With no item, the views keep what they showed before.
        if (current == null) {
            return;
        }
        textPrimary.setText(current.getDeviceName());
        textSecondary.setText(current.getMac());
        // An id of 0 leaves the view's current image unchanged.
        if (current.getProductImageResId() != 0) {
            imageDevice.setImageResource(current.getProductImageResId());
        }
    }
}
