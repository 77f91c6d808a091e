/*
 * Holds the device page's 29 views, plus the root, in final public fields assigned once by the
 * constructor, and returns the root from getRoot. The class itself sets no text, level or
 * visibility. Battery views come in three matching sets, for left, right and case, each with a
 * ProgressBar, a TextView and an ImageView. Code that updates one side must take all three fields
 * from the same set.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_device.xml (the device page): name and image, the battery of
 * left, right and case, the noise-control buttons, the key-setting previews and the entries
 * DeviceFragment opens (settings, rename, AI, key setting, EQ, find, assistant).
 */
public final class FragmentDeviceBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView aiButton;
    /**
     * ancButton, offButton and passButton are independent TextViews. Nothing here keeps just one
     * of them selected, so any single-choice rule belongs to the code that handles them.
     */
    public final TextView ancButton;
    public final TextView assistantButton;
    /**
     * A plain ProgressBar, so a level is shown with setProgress against its max; with the default
     * max of 100, a level of 42 fills 42 percent of the bar.
     */
    public final ProgressBar caseBatteryBar;
    /**
     * As a TextView, it needs a numeric level turned into text first, because setText with an int
     * looks up a string resource id instead.
     */
    public final TextView caseBatteryText;
    public final ImageView caseIcon;
    public final LinearLayout customLayout;
    public final ImageView deviceImage;
    public final TextView deviceNameText;
    public final ImageView editNameButton;
    public final LinearLayout eqView;
    public final LinearLayout findView;
    public final LinearLayout keySettingView;
    public final ProgressBar leftBatteryBar;
    public final TextView leftBatteryText;
    public final ImageView leftIcon;
    public final TextView leftPreviewText;
    public final TextView multiPreviewText;
    public final LinearLayout noiseControlGroup;
    public final LinearLayout normalLayout;
    public final TextView offButton;
    public final TextView passButton;
    public final ProgressBar rightBatteryBar;
    public final TextView rightBatteryText;
    public final ImageView rightIcon;
    public final TextView rightPreviewText;
    public final ImageView settingsButton;
    public final LinearLayout statusGroup;
    public final TextView statusHint;

    /**
     * After root, the 29 parameters follow the alphabetical order of their names, with long runs
     * of one type, so position is the only check. Swapping leftBatteryText and rightBatteryText,
     * for example, compiles and shows each side's level on the other.
     */
    public FragmentDeviceBinding(ConstraintLayout root, TextView aiButton, TextView ancButton, TextView assistantButton,
            ProgressBar caseBatteryBar, TextView caseBatteryText, ImageView caseIcon, LinearLayout customLayout,
            ImageView deviceImage, TextView deviceNameText, ImageView editNameButton, LinearLayout eqView,
            LinearLayout findView, LinearLayout keySettingView, ProgressBar leftBatteryBar, TextView leftBatteryText,
            ImageView leftIcon, TextView leftPreviewText, TextView multiPreviewText, LinearLayout noiseControlGroup,
            LinearLayout normalLayout, TextView offButton, TextView passButton, ProgressBar rightBatteryBar,
            TextView rightBatteryText, ImageView rightIcon, TextView rightPreviewText, ImageView settingsButton,
            LinearLayout statusGroup, TextView statusHint) {
        this.root = root;
        this.aiButton = aiButton;
        this.ancButton = ancButton;
        this.assistantButton = assistantButton;
        this.caseBatteryBar = caseBatteryBar;
        this.caseBatteryText = caseBatteryText;
        this.caseIcon = caseIcon;
        this.customLayout = customLayout;
        this.deviceImage = deviceImage;
        this.deviceNameText = deviceNameText;
        this.editNameButton = editNameButton;
        this.eqView = eqView;
        this.findView = findView;
        this.keySettingView = keySettingView;
        this.leftBatteryBar = leftBatteryBar;
        this.leftBatteryText = leftBatteryText;
        this.leftIcon = leftIcon;
        this.leftPreviewText = leftPreviewText;
        this.multiPreviewText = multiPreviewText;
        this.noiseControlGroup = noiseControlGroup;
        this.normalLayout = normalLayout;
        this.offButton = offButton;
        this.passButton = passButton;
        this.rightBatteryBar = rightBatteryBar;
        this.rightBatteryText = rightBatteryText;
        this.rightIcon = rightIcon;
        this.rightPreviewText = rightPreviewText;
        this.settingsButton = settingsButton;
        this.statusGroup = statusGroup;
        this.statusHint = statusHint;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
