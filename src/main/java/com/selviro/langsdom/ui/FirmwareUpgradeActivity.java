/*
 * Shows the firmware upgrade screen. createBinding inflates and null-checks the layout,
 * initViewModel wires the ControllerViewModel's status LiveData to an ActionCallback and starts a
 * firmware check, and updateUi renders either an upgradeable version or the latest-version state
 * from an OtaInfo. initData paints the empty state before any result arrives. While the upgrading
 * flag is true, the back key shows a toast instead of leaving the screen.
 */
package com.selviro.langsdom.ui;

import androidx.lifecycle.ViewModelProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.OtaInfo;
import com.selviro.langsdom.ui.base.BaseActivity;

import app.telemetry.AnalyticsDispatcher;

import product.ProductType;

import databinding.FirmwareBinding;

import app.manager.DeviceManagerHolder;
import app.manager.DeviceManager;

import callback.ActionCallback;

import app.callbacks.FirmwareUpgradeClickListener;

import androidx.viewbinding.ViewBinding;

import app.dialog2.CommonDialogFragment;

import app.util.AppUtils;

import viewmodel.ControllerViewModel;

public class FirmwareUpgradeActivity extends BaseActivity<FirmwareBinding> {
    /** Read by this screen's listeners (the value is not used). */
    public static final int DEFAULT_INDEX = 0;

    public ControllerViewModel viewModel;
    // 升级进行中时拦截返回键并提示
    public boolean upgrading = false;

    @Override
    public final void onBackPressed() {
        // Default back handling runs only when upgrading is false.
        if (upgrading) {
            AppUtils.showToast(this, getString(R.string.upgrade_exit));
        } else {
            super.onBackPressed();
        }
    }

    public final CommonDialogFragment upgradeTask = new CommonDialogFragment();

    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_firmware_upgrade, null, false);
        // id tracks the view being looked up, so the exception names the first missing one;
        // iv_ota_logo, title_bar and tv_title must exist but are not kept in the binding.
        int id = R.id.iv_arrow;
        lookup:
        {
            ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(root, id);
            if (ivArrow == null) break lookup;
            id = R.id.iv_ota_logo;
            if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
            id = R.id.pi_upgrade;
            LinearProgressIndicator piUpgrade =
                    (LinearProgressIndicator) AnalyticsDispatcher.findChildViewById(root, id);
            if (piUpgrade == null) break lookup;
            id = R.id.title_bar;
            if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
            id = R.id.tv_current_version;
            TextView tvCurrentVersion = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
            if (tvCurrentVersion == null) break lookup;
            id = R.id.tv_precautions;
            TextView tvPrecautions = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
            if (tvPrecautions == null) break lookup;
            id = R.id.tv_title;
            if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
            id = R.id.tv_upgrade_content;
            TextView tvUpgradeContent = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
            if (tvUpgradeContent == null) break lookup;
            id = R.id.tv_upgrade_content_title;
            TextView tvUpgradeContentTitle = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
            if (tvUpgradeContentTitle == null) break lookup;
            id = R.id.tv_upgrade_now;
            TextView tvUpgradeNow = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
            if (tvUpgradeNow == null) break lookup;
            id = R.id.tv_upgrade_tip;
            TextView tvUpgradeTip = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
            if (tvUpgradeTip == null) break lookup;
            id = R.id.tv_upgradeable;
            TextView tvUpgradeable = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
            if (tvUpgradeable == null) break lookup;
            return new FirmwareBinding((ConstraintLayout) root, ivArrow, piUpgrade, tvCurrentVersion,
                    tvPrecautions, tvUpgradeContent, tvUpgradeContentTitle, tvUpgradeNow,
                    tvUpgradeTip, tvUpgradeable);
        }
        // Reached only through break lookup.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViewModel() {
        // ViewModelProvider(this) returns the same ControllerViewModel across recreation of this
        // activity, which is why status may already be set.
        ControllerViewModel model = new ViewModelProvider(this).get(ControllerViewModel.class);
        viewModel = model;
        // OTA 信息的 LiveData 首次使用时才创建并注册回调
        if (model.status == null) {
            model.status = new MutableLiveData();
            // Behind the null check, bindView runs once per ViewModel, so a recreated activity
            // does not register a second ActionCallback with the controller.
            model.controller.bindView(new ActionCallback(14, model));
        }
        // Registered on every run with this activity as owner; LiveData drops the observer when
        // the activity is destroyed.
        model.status.observe(this, new ActionCallback(7, this));
        // Runs each time initViewModel does, including when the ViewModel already existed.
        viewModel.controller.checkFirmware();
    }

    @Override
    public final void bindListeners() {
        binding.ivArrow.setOnClickListener(new FirmwareUpgradeClickListener(this, 0));
        binding.tvUpgradeNow.setOnClickListener(new FirmwareUpgradeClickListener(this, 1));
    }

    @Override
    public final void initData() {
        // Starting state: latest_version text, a disabled Upgrade Now button with no background,
        // invisible content, and the current version left unset because result1 is null.
        updateUi(null, false);
    }

    /**
     * @param result1    OTA 信息
     * @param isCanModel 是否可更新
     */
    public final void updateUi(OtaInfo result1, boolean isCanModel) {
        binding.tvPrecautions.setVisibility(View.GONE);
        binding.tvUpgradeTip.setVisibility(View.GONE);
        binding.tvUpgradeContentTitle.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the content's space in the layout when no upgrade is
        // offered.
        binding.tvUpgradeContent.setVisibility(
                isCanModel ? View.VISIBLE : View.INVISIBLE);
        binding.tvUpgradeNow.setEnabled(isCanModel);
        if (isCanModel) {
            binding.tvUpgradeNow.setBackground(getDrawable(R.drawable.bg_button));
            binding.tvUpgradeable.setText(
                    getString(R.string.upgradeable_version, result1.getUpgradableVersion()));
        } else {
            binding.tvUpgradeNow.setBackground(null);

            binding.tvUpgradeable.setText(R.string.latest_version);
        }
        if (result1 != null) {
            DeviceManager manager = DeviceManagerHolder.instance;
            final ProductType deviceType = manager.getProductType(manager.currentAddress);
            // With no known product type for the current address, the method returns before the
            // version and content texts are set, so they keep whatever they showed before.
            if (deviceType == null) return;
            // Shows the type name and the firmware version joined by one space.
            binding.tvCurrentVersion.setText(deviceType.getName() + " " + result1.getVersion());
            binding.tvUpgradeContent.setText(result1.getFirmwareUpgradeDesc());
        }
    }
}
