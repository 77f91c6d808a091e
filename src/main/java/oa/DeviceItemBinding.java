package oa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding for layout item_device.xml (layout-v26): the device image and its three text lines.
 * The layout binds no variable, so a rebind only clears the dirty flags.
 */
public class DeviceItemBinding extends ViewDataBinding {
    public final ImageView imageDevice;
    public final TextView textPrimary;
    public final TextView textSecondary;
    public final TextView textTertiary;
    public long dirtyFlags;

    public DeviceItemBinding(View root, ImageView imageDevice, TextView textPrimary, TextView textSecondary,
            TextView textTertiary) {
        super(root);
        this.imageDevice = imageDevice;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
