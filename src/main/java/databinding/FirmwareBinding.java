/*
 * Keeps the firmware-upgrade screen's views in final public fields assigned once by the
 * constructor, and returns the stored root from getRoot.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_firmware_upgrade.xml: the root and the views FirmwareUpgradeActivity keeps.
 */
public final class FirmwareBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivArrow;
    /**
     * A Material LinearProgressIndicator rather than a ProgressBar, so progress can be set through
     * that component's own API, such as setProgressCompat.
     */
    public final LinearProgressIndicator piUpgrade;
    public final TextView tvCurrentVersion;
    public final TextView tvPrecautions;
    public final TextView tvUpgradeContent;
    public final TextView tvUpgradeContentTitle;
    public final TextView tvUpgradeNow;
    public final TextView tvUpgradeTip;
    public final TextView tvUpgradeable;

    /**
     * Seven TextView parameters follow one another, so their order alone decides which text lands
     * in which field. For example, swapping tvUpgradeNow and tvUpgradeTip compiles and crosses the
     * two fields.
     */
    public FirmwareBinding(ConstraintLayout root, ImageView ivArrow, LinearProgressIndicator piUpgrade, TextView tvCurrentVersion, TextView tvPrecautions, TextView tvUpgradeContent, TextView tvUpgradeContentTitle, TextView tvUpgradeNow, TextView tvUpgradeTip, TextView tvUpgradeable) {
        this.root = root;
        this.ivArrow = ivArrow;
        this.piUpgrade = piUpgrade;
        this.tvCurrentVersion = tvCurrentVersion;
        this.tvPrecautions = tvPrecautions;
        this.tvUpgradeContent = tvUpgradeContent;
        this.tvUpgradeContentTitle = tvUpgradeContentTitle;
        this.tvUpgradeNow = tvUpgradeNow;
        this.tvUpgradeTip = tvUpgradeTip;
        this.tvUpgradeable = tvUpgradeable;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
