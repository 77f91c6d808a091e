/*
 * Renders one kind of device state into the home screen's FragmentDeviceBinding, with the kind
 * chosen by the integer given at construction. Kind 0 takes a BatteryInfo, 1 a NoiseMode, 2 a
 * DeviceInfo and 3 a Boolean, and any other value takes a UiInfo. onChanged casts its argument to
 * match the kind, so each observer must be attached to a source of that type. Four of the five
 * branches look up the current ProductType from the shared DeviceManagerHolder instance, using the
 * manager's current address, and adapt the visible views to it.
 */
package app.ui3;

import androidx.lifecycle.Observer;

import app.ai.adapter.AiListAdapter;

import com.selviro.ai.FeatureAi;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.BatteryInfo;
import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.data.UiInfo;
import com.selviro.langsdom.ui.HomeActivity;

import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;

import product.ProductType;
import mode.NoiseMode;
import databinding.FragmentDeviceBinding;

public final class HomeStateObserver implements Observer {
    /**
     * Selects the switch branch in onChanged and with it the type onChanged expects; a mismatched
     * kind fails with a ClassCastException.
     */
    public final int kind;
    public final DeviceFragment fragment;

    public HomeStateObserver(DeviceFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i2 = this.kind;
        // Reused as the selection result in the noise-mode and device-info branches; it starts
        // true and is cleared when the condition fails.
        boolean z = true;
        DeviceFragment homeFragment = this.fragment;
        switch (i2) {
            case 0:
                BatteryInfo batteryInfo = (BatteryInfo) obj;
                // The product type depends on whichever address the shared manager currently
                // holds, not on anything in the received value.
                DeviceManager deviceManager = DeviceManagerHolder.instance;
                // With no known product type for the current address, the battery values are not
                // shown at all.
                ProductType productType = deviceManager.getProductType(deviceManager.currentAddress);
                if (productType != null) {
                    // A level of 0 is rendered as a dash with an empty bar; any other level is
                    // shown as a percentage, so 75 gives the text 75% and progress 75.
                    if (batteryInfo.getLeftBattery() == 0) {
                        ((FragmentDeviceBinding) homeFragment.binding).leftBatteryText.setText("-");
                        ((FragmentDeviceBinding) homeFragment.binding).leftBatteryBar.setProgress(0);
                    } else {
                        ((FragmentDeviceBinding) homeFragment.binding).leftBatteryText.setText(batteryInfo.getLeftBattery() + "%");
                        ((FragmentDeviceBinding) homeFragment.binding).leftBatteryBar.setProgress(batteryInfo.getLeftBattery());
                    }
                    if (batteryInfo.getRightBattery() == 0) {
                        ((FragmentDeviceBinding) homeFragment.binding).rightBatteryText.setText("-");
                        ((FragmentDeviceBinding) homeFragment.binding).rightBatteryBar.setProgress(0);
                    } else {
                        ((FragmentDeviceBinding) homeFragment.binding).rightBatteryText.setText(batteryInfo.getRightBattery() + "%");
                        ((FragmentDeviceBinding) homeFragment.binding).rightBatteryBar.setProgress(batteryInfo.getRightBattery());
                    }
                    if (batteryInfo.getCaseBattery() == 0) {
                        ((FragmentDeviceBinding) homeFragment.binding).caseBatteryText.setText("-");
                        ((FragmentDeviceBinding) homeFragment.binding).caseBatteryBar.setProgress(0);
                    } else {
                        ((FragmentDeviceBinding) homeFragment.binding).caseBatteryText.setText(batteryInfo.getCaseBattery() + "%");
                        ((FragmentDeviceBinding) homeFragment.binding).caseBatteryBar.setProgress(batteryInfo.getCaseBattery());
                    }
                    // Layout type decides which battery icons are visible, using View.VISIBLE (0)
                    // and View.GONE (8). Type 1 shows left, right and case, type 2 hides the case
                    // icon, and any other type leaves the icons unchanged.
                    if (productType.getLayoutType() == 1) {
                        ((FragmentDeviceBinding) homeFragment.binding).leftIcon.setVisibility(0);
                        ((FragmentDeviceBinding) homeFragment.binding).rightIcon.setVisibility(0);
                        ((FragmentDeviceBinding) homeFragment.binding).caseIcon.setVisibility(0);
                        return;
                    } else if (productType.getLayoutType() == 2) {
                        ((FragmentDeviceBinding) homeFragment.binding).leftIcon.setVisibility(0);
                        ((FragmentDeviceBinding) homeFragment.binding).rightIcon.setVisibility(0);
                        ((FragmentDeviceBinding) homeFragment.binding).caseIcon.setVisibility(8);
                        return;
                    } else if (productType.getLayoutType() == 3) {
                        // Type 3 shows exactly one icon, picked from the first non-zero level in
                        // the order left, right, case. For example, left 0, right 40 and case 90
                        // shows only the right icon, and all levels at zero fall back to the left
                        // icon.
                        if (batteryInfo.getLeftBattery() > 0) {
                            ((FragmentDeviceBinding) homeFragment.binding).leftIcon.setVisibility(0);
                            ((FragmentDeviceBinding) homeFragment.binding).rightIcon.setVisibility(8);
                            ((FragmentDeviceBinding) homeFragment.binding).caseIcon.setVisibility(8);
                            return;
                        } else if (batteryInfo.getRightBattery() > 0) {
                            ((FragmentDeviceBinding) homeFragment.binding).leftIcon.setVisibility(8);
                            ((FragmentDeviceBinding) homeFragment.binding).rightIcon.setVisibility(0);
                            ((FragmentDeviceBinding) homeFragment.binding).caseIcon.setVisibility(8);
                            return;
                        } else if (batteryInfo.getCaseBattery() > 0) {
                            ((FragmentDeviceBinding) homeFragment.binding).leftIcon.setVisibility(8);
                            ((FragmentDeviceBinding) homeFragment.binding).rightIcon.setVisibility(8);
                            ((FragmentDeviceBinding) homeFragment.binding).caseIcon.setVisibility(0);
                            return;
                        } else {
                            ((FragmentDeviceBinding) homeFragment.binding).leftIcon.setVisibility(0);
                            ((FragmentDeviceBinding) homeFragment.binding).rightIcon.setVisibility(8);
                            ((FragmentDeviceBinding) homeFragment.binding).caseIcon.setVisibility(8);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                // Each button is selected only when the mode equals its value, so at most one is
                // selected; any value other than OFF, ANC or PASS deselects all three.
                NoiseMode noiseMode2 = (NoiseMode) obj;
                ((FragmentDeviceBinding) homeFragment.binding).offButton.setSelected(noiseMode2 == NoiseMode.OFF);
                ((FragmentDeviceBinding) homeFragment.binding).ancButton.setSelected(noiseMode2 == NoiseMode.ANC);
                if (noiseMode2 != NoiseMode.PASS) {
                    z = false;
                }
                ((FragmentDeviceBinding) homeFragment.binding).passButton.setSelected(z);
                return;
            case 2:
                DeviceInfo deviceInfo = (DeviceInfo) obj;
                ((FragmentDeviceBinding) homeFragment.binding).deviceImage.setImageResource(deviceInfo.getImageResId());
                ((FragmentDeviceBinding) homeFragment.binding).deviceNameText.setText(deviceInfo.getDeviceName());
                homeFragment.deviceViewModel.getClass();
                // The product type is looked up again from the shared manager rather than taken
                // from the DeviceInfo just received.
                DeviceManager deviceManager2 = DeviceManagerHolder.instance;
                ProductType productType2 = deviceManager2.getProductType(deviceManager2.currentAddress);
                // The status group and hint appear only for a known product type that reports
                // dual-channel; a null product type hides them.
                if (productType2 == null || !productType2.isDualChannel()) {
                    z = false;
                }
                ((FragmentDeviceBinding) homeFragment.binding).statusGroup.setVisibility(z ? 0 : 8);
                ((FragmentDeviceBinding) homeFragment.binding).statusHint.setVisibility(z ? 0 : 8);
                return;
            case 3:
                // A false value acts only when the fragment holds a loadingDialog, in which case
                // finishAll is called on the FeatureAi instance.
                if (!((Boolean) obj).booleanValue()) {
                    if (homeFragment.loadingDialog != null) {
                        int i3 = HomeActivity.DEFAULT_INDEX;
                        FeatureAi.getInstance().finishAll();
                        return;
                    }
                    return;
                }
                // On true, the noise controls and the choice between the custom and normal layout
                // follow the product type; with no product type these views keep their current
                // state.
                DeviceManager deviceManager3 = DeviceManagerHolder.instance;
                ProductType productType3 = deviceManager3.getProductType(deviceManager3.currentAddress);
                com.bumptech.glide.d_2.p(homeFragment.tag, "loadVisible " + productType3);
                if (productType3 != null) {
                    ((FragmentDeviceBinding) homeFragment.binding).noiseControlGroup.setVisibility(productType3.hasNoiseControl() ? 0 : 8);
                    if (productType3.isCustomLayout()) {
                        ((FragmentDeviceBinding) homeFragment.binding).normalLayout.setVisibility(8);
                        ((FragmentDeviceBinding) homeFragment.binding).customLayout.setVisibility(0);
                    } else {
                        ((FragmentDeviceBinding) homeFragment.binding).customLayout.setVisibility(8);
                        ((FragmentDeviceBinding) homeFragment.binding).normalLayout.setVisibility(0);
                    }
                }
                // The device info query and the callback registration run on every true value,
                // whether or not a product type was found.
                homeFragment.deviceViewModel.callback.queryDeviceInfo();
                homeFragment.settingViewModel.registerCallbacks();
                return;
            default:
                // Each key-setting preview label combines a preview string resource with the
                // function's string resource, looked up through
                // AiListAdapter.getFunctionStringRes.
                UiInfo uiInfo = (UiInfo) obj;
                String str = homeFragment.tag;
                com.bumptech.glide.d_2.p(str, "updateKeySettingUi uiInfo = " + uiInfo);
                DeviceManager deviceManager4 = DeviceManagerHolder.instance;
                com.bumptech.glide.d_2.p(str, "product:" + deviceManager4.getProductType(deviceManager4.currentAddress));
                // Without a product type, the previews are left untouched.
                if (deviceManager4.getProductType(deviceManager4.currentAddress) == null) {
                    return;
                }
                // Code 4 shows the left and right one-click functions with the multi text hidden.
                // Other codes get the same preview unless the code is 10 or the product has a
                // multifunctional key; in that case the labels become up and down and the
                // multi-click function is shown too.
                if (deviceManager4.getProductType(deviceManager4.currentAddress).getCode() == 4) {
                    ((FragmentDeviceBinding) homeFragment.binding).multiPreviewText.setVisibility(8);
                    ((FragmentDeviceBinding) homeFragment.binding).leftPreviewText.setText(homeFragment.getString(R.string.key_setting_preview_left, homeFragment.getString(AiListAdapter.getFunctionStringRes(uiInfo.getLeftOneClickFunction()))));
                    ((FragmentDeviceBinding) homeFragment.binding).rightPreviewText.setText(homeFragment.getString(R.string.key_setting_preview_right, homeFragment.getString(AiListAdapter.getFunctionStringRes(uiInfo.getRightOneClickFunction()))));
                    return;
                } else if (deviceManager4.getProductType(deviceManager4.currentAddress).getCode() != 10 && !deviceManager4.getProductType(deviceManager4.currentAddress).hasMultifunctionalKey()) {
                    ((FragmentDeviceBinding) homeFragment.binding).multiPreviewText.setVisibility(8);
                    ((FragmentDeviceBinding) homeFragment.binding).leftPreviewText.setText(homeFragment.getString(R.string.key_setting_preview_left, homeFragment.getString(AiListAdapter.getFunctionStringRes(uiInfo.getLeftOneClickFunction()))));
                    ((FragmentDeviceBinding) homeFragment.binding).rightPreviewText.setText(homeFragment.getString(R.string.key_setting_preview_right, homeFragment.getString(AiListAdapter.getFunctionStringRes(uiInfo.getRightOneClickFunction()))));
                    return;
                } else {
                    ((FragmentDeviceBinding) homeFragment.binding).multiPreviewText.setVisibility(0);
                    ((FragmentDeviceBinding) homeFragment.binding).leftPreviewText.setText(homeFragment.getString(R.string.key_setting_preview_up, homeFragment.getString(AiListAdapter.getFunctionStringRes(uiInfo.getLeftOneClickFunction()))));
                    ((FragmentDeviceBinding) homeFragment.binding).rightPreviewText.setText(homeFragment.getString(R.string.key_setting_preview_down, homeFragment.getString(AiListAdapter.getFunctionStringRes(uiInfo.getRightOneClickFunction()))));
                    ((FragmentDeviceBinding) homeFragment.binding).multiPreviewText.setText(homeFragment.getString(R.string.key_setting_preview_multi, homeFragment.getString(AiListAdapter.getFunctionStringRes(uiInfo.getMultiFunctionClickFunction()))));
                    return;
                }
        }
    }
}
