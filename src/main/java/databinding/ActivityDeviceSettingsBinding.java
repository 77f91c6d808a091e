/*
 * Holds the root, one ImageView and two Switches of a layout, all passed to the constructor;
 * getRoot returns the root to show.
 */
package databinding;

import android.widget.ImageView;
import android.widget.Switch;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_device_settings.xml: the root and the views DeviceSettingsActivity keeps.
 */
public final class ActivityDeviceSettingsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivArrow;
    public final Switch swGameMode;
    public final Switch swMusicMode;

    /**
     * Only stores the four references; the switches' checked states are neither read nor set here.
     */
    public ActivityDeviceSettingsBinding(ConstraintLayout root, ImageView ivArrow, Switch swGameMode, Switch swMusicMode) {
        this.root = root;
        this.ivArrow = ivArrow;
        this.swGameMode = swGameMode;
        this.swMusicMode = swMusicMode;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
