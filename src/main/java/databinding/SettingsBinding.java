/*
 * Exposes twenty-one views as final fields under a ConstraintLayout root: one ImageView, eleven
 * ShapeLinearLayout rows, two Switches and seven TextViews. The constructor is the only writer,
 * and getRoot returns the root. The class ties no views together, so any link between a row and
 * the switch or label it holds is made by the caller.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_settings.xml: the root and the views SettingsActivity keeps.
 */
public final class SettingsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    /**
     * Several ll fields match a later field by name, such as llVoiceWakeUp with swVoiceWakeUp and
     * llServerType with tvServerType. The match is by name only, since nothing here connects them.
     */
    public final ShapeLinearLayout llBroadcastPreference;
    public final ShapeLinearLayout llContactUs;
    public final ShapeLinearLayout llLanguageSelect;
    public final ShapeLinearLayout llPrivacyPolicy;
    public final ShapeLinearLayout llServerType;
    public final ShapeLinearLayout llStartAuth;
    public final ShapeLinearLayout llSwitchLicense;
    public final ShapeLinearLayout llUserAgreement;
    public final ShapeLinearLayout llVersion;
    public final ShapeLinearLayout llVoiceSpeed;
    public final ShapeLinearLayout llVoiceWakeUp;
    /**
     * This is android.widget.Switch, the platform class, which extends CompoundButton. Checked
     * state and change listeners go through that API.
     */
    public final Switch swAutomaticBroadcast;
    public final Switch swVoiceWakeUp;
    public final TextView tvBroadcastPreference;
    public final TextView tvLanguage;
    public final TextView tvServerType;
    public final TextView tvTitle;
    public final TextView tvTtsSpeed;
    public final TextView tvVersionName;
    public final TextView tvWakeUpTip;

    /**
     * Twenty-two parameters bind by position: eleven ShapeLinearLayouts in a row, two Switches,
     * then seven TextViews in a row. A swap inside any run compiles and silently points a field at
     * the wrong row or label.
     */
    public SettingsBinding(ConstraintLayout root, ImageView ivBack, ShapeLinearLayout llBroadcastPreference, ShapeLinearLayout llContactUs, ShapeLinearLayout llLanguageSelect, ShapeLinearLayout llPrivacyPolicy, ShapeLinearLayout llServerType, ShapeLinearLayout llStartAuth, ShapeLinearLayout llSwitchLicense, ShapeLinearLayout llUserAgreement, ShapeLinearLayout llVersion, ShapeLinearLayout llVoiceSpeed, ShapeLinearLayout llVoiceWakeUp, Switch swAutomaticBroadcast, Switch swVoiceWakeUp, TextView tvBroadcastPreference, TextView tvLanguage, TextView tvServerType, TextView tvTitle, TextView tvTtsSpeed, TextView tvVersionName, TextView tvWakeUpTip) {
        this.root = root;
        this.ivBack = ivBack;
        this.llBroadcastPreference = llBroadcastPreference;
        this.llContactUs = llContactUs;
        this.llLanguageSelect = llLanguageSelect;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llServerType = llServerType;
        this.llStartAuth = llStartAuth;
        this.llSwitchLicense = llSwitchLicense;
        this.llUserAgreement = llUserAgreement;
        this.llVersion = llVersion;
        this.llVoiceSpeed = llVoiceSpeed;
        this.llVoiceWakeUp = llVoiceWakeUp;
        this.swAutomaticBroadcast = swAutomaticBroadcast;
        this.swVoiceWakeUp = swVoiceWakeUp;
        this.tvBroadcastPreference = tvBroadcastPreference;
        this.tvLanguage = tvLanguage;
        this.tvServerType = tvServerType;
        this.tvTitle = tvTitle;
        this.tvTtsSpeed = tvTtsSpeed;
        this.tvVersionName = tvVersionName;
        this.tvWakeUpTip = tvWakeUpTip;
    }

    /**
     * Narrows getRoot to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
