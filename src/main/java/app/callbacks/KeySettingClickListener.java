/*
 * Handles clicks on the key-setting screen by action code: 0 closes it, 1 saves the current
 * product's key settings to the device, and 2 and any other value step the settings pager left or
 * right. Saving looks up the product through the global DeviceManagerHolder instance and its
 * currentAddress. It then sends the settings as one list for JL chips or as one delayed task per
 * setting for BT chips. In every case it then asks the view model's dispatcher to refresh. Page
 * stepping handles either two or three pages.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;

import databinding.KeySettingBinding;
import app.device.KeySettingModelImpl;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import key.ActionMapper;
import key.FunctionMapper;
import product.ChipType;
import product.ProductType;
import tasks.BatteryTask;

import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.selviro.langsdom.data.KeySettingsData;
import com.selviro.langsdom.ui.KeySettingActivity;

import java.util.ArrayList;
import java.util.List;

public final class KeySettingClickListener implements View.OnClickListener {
    public final int action;
    public final KeySettingActivity activity;

    public KeySettingClickListener(KeySettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int a = this.action;
        KeySettingActivity b = this.activity;
        switch (a) {
            case 0: {
                //返回按钮
                int i = KeySettingActivity.DEFAULT_INDEX;
                b.finish();
                break;
            }
            case 1: {
                //保存按键设置
                KeySettingModelImpl keySettingModelImpl = b.viewModel.dispatcher;
                List<KeySettingsData> settingsDataList;
                DeviceManager deviceManager = DeviceManagerHolder.instance;
                // If no product type is known for the current address, nothing is sent, but the
                // refresh below still runs.
                ProductType productType = deviceManager.getProductType(deviceManager.currentAddress);
                if (productType != null) {
                    List uiActionList = productType.getUiActionList();
                    List uiFunctionList = productType.getUiFunctionList();
                    settingsDataList = (List<KeySettingsData>) productType.getKeySettings();
                    if (productType.getChipType() == ChipType.JL) {
                        ArrayList<ADVInfoResponse.KeySettings> list = new ArrayList<>();
                        // Only settings whose UI action and UI function both appear in the
                        // product's supported lists are sent; the rest are dropped without notice.
                        // Each kept entry is converted to device codes through ActionMapper and
                        // FunctionMapper, with the key number taken from the device side's value.
                        for (KeySettingsData settingsData : settingsDataList) {
                            if (!uiActionList.contains(settingsData.getUiAction()) || !uiFunctionList.contains(settingsData.getUiFunction())) {
                                continue;
                            }
                            ADVInfoResponse.KeySettings keySettings = new ADVInfoResponse.KeySettings();
                            keySettings.setKeyNum(settingsData.getDeviceSide().getValue());
                            keySettings.setAction(ActionMapper.map(settingsData.getUiAction()).code);
                            keySettings.setFunction(FunctionMapper.map(settingsData.getUiFunction()).code);
                            list.add(keySettings);
                        }
                        // The filtered list goes out in a single call, even when it is empty.
                        keySettingModelImpl.sendKeySettings(list);
                    } else {
                        // Chip types other than JL and BT send nothing.
                        if (productType.getChipType() == ChipType.BT) {
                            for (KeySettingsData settingsData : settingsDataList) {
                                // Each task is posted on a new Handler bound to the clicking
                                // thread's looper, all with the same 50 ms delay. They therefore
                                // run in list order about 50 ms from now, not spaced 50 ms apart.
                                new Handler().postDelayed(new BatteryTask(keySettingModelImpl, 15, settingsData), 50L);
                            }
                        }
                    }
                }
                // Runs after every save attempt, including when no product type was found.
                b.viewModel.dispatcher.refresh();
                break;
            }
            case 2: {
                //向左滑动
                if (b.pagerAdapter.getItemCount() > 2) {
                    if (((KeySettingBinding) b.binding).vpKeySetting.getCurrentItem() == 1) {
                        ((KeySettingBinding) b.binding).vpKeySetting.setCurrentItem(0);
                    }
                    if (((KeySettingBinding) b.binding).vpKeySetting.getCurrentItem() == 2) {
                        ((KeySettingBinding) b.binding).vpKeySetting.setCurrentItem(1);
                    }
                } else {
                    ((KeySettingBinding) b.binding).vpKeySetting.setCurrentItem(0);
                }
                break;
            }
            default: {
                //向右滑动
                if (b.pagerAdapter.getItemCount() > 2) {
                    if (((KeySettingBinding) b.binding).vpKeySetting.getCurrentItem() == 1) {
                        ((KeySettingBinding) b.binding).vpKeySetting.setCurrentItem(2);
                    }
                    if (((KeySettingBinding) b.binding).vpKeySetting.getCurrentItem() == 0) {
                        ((KeySettingBinding) b.binding).vpKeySetting.setCurrentItem(1);
                    }
                } else {
                    ((KeySettingBinding) b.binding).vpKeySetting.setCurrentItem(1);
                }
                break;
            }
        }
    }
}
