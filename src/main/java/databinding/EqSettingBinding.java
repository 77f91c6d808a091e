/*
 * Keeps the EQ screen's views in final public fields set once by the constructor, and returns the
 * stored root from getRoot. The ten sliders are not fields here; they live in the nested
 * EqBandsBinding held as icEqAdjust. Callers reach them as icEqAdjust.sbEq1 and so on, and that
 * nested binding has its own root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_eq.xml: the root and the views EqSettingActivity keeps.
 */
public final class EqSettingBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The nested binding must be built before this one and passed in; its getRoot gives the
     * included container, not this screen's root.
     */
    public final EqBandsBinding icEqAdjust;
    public final ImageView ivArrow;
    public final ImageView ivReset;
    public final TextView tvCustomEq1;
    public final TextView tvCustomEq2;
    public final TextView tvCustomEq3;
    public final TextView tvPresetClassic;
    public final TextView tvPresetCountry;
    public final TextView tvPresetDefault;
    public final TextView tvPresetJazz;
    public final TextView tvPresetPop;
    public final TextView tvPresetRock;
    public final View viewLineCustom;
    public final View viewLinePreset;

    /**
     * Six preset and three custom TextView parameters sit together in a fixed order, so swapping
     * two of them compiles and binds the wrong label.
     */
    public EqSettingBinding(ConstraintLayout root, EqBandsBinding icEqAdjust, ImageView ivArrow, ImageView ivReset, TextView tvCustomEq1, TextView tvCustomEq2, TextView tvCustomEq3, TextView tvPresetClassic, TextView tvPresetCountry, TextView tvPresetDefault, TextView tvPresetJazz, TextView tvPresetPop, TextView tvPresetRock, View viewLineCustom, View viewLinePreset) {
        this.root = root;
        this.icEqAdjust = icEqAdjust;
        this.ivArrow = ivArrow;
        this.ivReset = ivReset;
        this.tvCustomEq1 = tvCustomEq1;
        this.tvCustomEq2 = tvCustomEq2;
        this.tvCustomEq3 = tvCustomEq3;
        this.tvPresetClassic = tvPresetClassic;
        this.tvPresetCountry = tvPresetCountry;
        this.tvPresetDefault = tvPresetDefault;
        this.tvPresetJazz = tvPresetJazz;
        this.tvPresetPop = tvPresetPop;
        this.tvPresetRock = tvPresetRock;
        this.viewLineCustom = viewLineCustom;
        this.viewLinePreset = viewLinePreset;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
