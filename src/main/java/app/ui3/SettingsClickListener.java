/*
 * Handles clicks on the device home screen, with the action number passed to the constructor
 * choosing what a click does. Some actions start another activity. Others configure and show one
 * of the fragment's reusable dialogs, change the noise mode through the fragment's device view
 * model, or hand over to FeatureAi or openAiAssistant. Several branches read the current device
 * and product type from the shared DeviceManagerHolder instance at click time.
 */
package app.ui3;

import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;

import app.device.ActionDispatcher;
import app.dialog2.CommonDialogFragment;
import app.dialog2.EditDialogFragment;
import app.dispatch.TaskDispatcher;
import app.support.util.SupportUtils;

import app.loader.TaggedCallback;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import app.util.AppUtils;

import com.selviro.ai.FeatureAi;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.ui.DeviceFindActivity;
import com.selviro.langsdom.ui.DeviceSettingsActivity;
import com.selviro.langsdom.ui.EqSettingActivity;
import com.selviro.langsdom.ui.KeySettingActivity;

import model.CountryCodes;
import mode.NoiseMode;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; 9 and any value outside 0 to 8 open the AI assistant.
     */
    public final int action;
    public final DeviceFragment fragment;

    public SettingsClickListener(DeviceFragment homeFragment, int i) {
        this.action = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DeviceManager deviceManager = DeviceManagerHolder.instance;
                // The settings screen is not opened for product code 4; the click does nothing in
                // that case.
                if (deviceManager.getProductType(deviceManager.currentAddress).getCode() != 4) {
                    AppUtils.startActivity(this.fragment.requireContext(), DeviceSettingsActivity.class);
                    return;
                }
                return;
            case 1:
                DeviceManager deviceManager2 = DeviceManagerHolder.instance;
                String deviceName2 = deviceManager2.getCurrentDeviceInfo().getDeviceName();
                // An empty or null stored name falls back to the product type's name, which
                // becomes the dialog hint.
                if (TextUtils.isEmpty(deviceName2)) {
                    deviceName2 = deviceManager2.getProductType(deviceManager2.currentAddress).getName();
                }
                EditDialogFragment editDialogFragment = this.fragment.pageHelper;
                // The dialog instance is owned by the fragment and reused, so it is configured and
                // shown only when it is not already added; a second tap while it is open does
                // nothing.
                if (!editDialogFragment.isAdded()) {
                    DeviceFragment homeFragment = this.fragment;
                    editDialogFragment.title = homeFragment.getString(R.string.edit_device_name);
                    editDialogFragment.hint = deviceName2;
                    editDialogFragment.listener = new TaskDispatcher(15, homeFragment);
                    // Shown through the activity's fragment manager, whereas the location dialogs
                    // below use the fragment's child fragment manager.
                    editDialogFragment.show(this.fragment.getActivity().getSupportFragmentManager(), this.fragment.tag);
                    return;
                }
                return;
            case 2:
                DeviceManager deviceManager3 = DeviceManagerHolder.instance;
                DeviceInfo currentDeviceInfo = deviceManager3.getCurrentDeviceInfo();
                com.bumptech.glide.d_2.p(this.fragment.tag, "getDeviceInfo deviceInfo = " + currentDeviceInfo);
                // The device model and id are passed to FeatureAi only when device info exists;
                // the AI home starts either way.
                if (currentDeviceInfo != null) {
                    FeatureAi.getInstance().setDeviceModel(String.valueOf(8906), String.valueOf(1), String.valueOf(deviceManager3.getProductType(deviceManager3.currentAddress).getCode()));
                    FeatureAi.getInstance().setDeviceId(currentDeviceInfo.getMac());
                }
                FeatureAi.getInstance().startAIHome();
                return;
            case 3:
                AppUtils.startActivity(this.fragment.requireContext(), KeySettingActivity.class);
                return;
            case 4:
                AppUtils.startActivity(this.fragment.requireContext(), EqSettingActivity.class);
                return;
            case 5:
                DeviceFragment homeFragment2 = this.fragment;
                String str = homeFragment2.tag;
                CommonDialogFragment commonDialogFragment = homeFragment2.progressHelper;
                // With the GPS provider enabled and the permissions granted, the device finder
                // opens. With GPS on but permissions missing, a prompt dialog is shown with a
                // TaggedCallback. With GPS off, a dialog asks the user to enable location, with an
                // ActionDispatcher as its callback.
                if (((LocationManager) homeFragment2.requireContext().getSystemService("location")).isProviderEnabled("gps")) {
                    if (SupportUtils.hasPermissions(homeFragment2.requireContext(), CountryCodes.DEFAULT)) {
                        AppUtils.startActivity(homeFragment2.requireContext(), DeviceFindActivity.class);
                        return;
                    }
                    String string = homeFragment2.getString(R.string.location_permission_prompt);
                    TaggedCallback taggedCallback = new TaggedCallback(12, homeFragment2);
                    // Both location dialogs share the fragment's progressHelper instance, so
                    // neither is shown while that instance is already added.
                    if (!commonDialogFragment.isAdded()) {
                        commonDialogFragment.iconRes = 0;
                        commonDialogFragment.showCancel = true;
                        commonDialogFragment.title = homeFragment2.getString(R.string.tips);
                        commonDialogFragment.message = string;
                        commonDialogFragment.callback = taggedCallback;
                        commonDialogFragment.show(homeFragment2.getChildFragmentManager(), str);
                        return;
                    }
                    return;
                } else if (!commonDialogFragment.isAdded()) {
                    commonDialogFragment.iconRes = 0;
                    commonDialogFragment.showCancel = true;
                    commonDialogFragment.title = homeFragment2.getString(R.string.location_disable);
                    commonDialogFragment.message = homeFragment2.getString(R.string.location_open_tip);
                    commonDialogFragment.callback = new ActionDispatcher(20, homeFragment2);
                    commonDialogFragment.show(homeFragment2.getChildFragmentManager(), str);
                    return;
                } else {
                    return;
                }
            case 6:
                // Actions 6 to 8 each request one fixed NoiseMode from the device view model;
                // button selection is not changed here.
                this.fragment.deviceViewModel.setAncMode(NoiseMode.OFF);
                return;
            case 7:
                this.fragment.deviceViewModel.setAncMode(NoiseMode.ANC);
                return;
            case 8:
                this.fragment.deviceViewModel.setAncMode(NoiseMode.PASS);
                return;
            case 9:
                this.fragment.openAiAssistant();
                return;
            default:
                this.fragment.openAiAssistant();
                return;
        }
    }
}
