package app.ai.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selviro.langsdom.data.DeviceListItem;

/**
 * Data binding for layout ai_item_device.xml (a row of the device picker): the bound item's device
 * name in the first text and its MAC in the second.
 */
public class AiItemDeviceBinding extends ViewDataBinding {
    public final ConstraintLayout itemLayout;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public DeviceListItem item;
    public long dirtyFlags;

    public AiItemDeviceBinding(View root, ConstraintLayout itemLayout, TextView firstTextView, TextView secondTextView) {
        super(root);
        this.itemLayout = itemLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    protected void executeBindings() {
        DeviceListItem current;
        synchronized (this) {
            current = item;
            dirtyFlags = 0L;
        }
        firstTextView.setText(current == null ? null : current.getDeviceName());
        secondTextView.setText(current == null ? null : current.getMac());
    }
}
