package callback;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.android.material.navigation.NavigationBarView;
import com.iflytek.aikit.core.CoreListener;
import com.iflytek.aikit.core.ErrType;
import com.selviro.ai.FeatureAi;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.OtaInfo;
import com.selviro.langsdom.ui.DeviceSettingsActivity;
import com.selviro.langsdom.ui.FirmwareUpgradeActivity;
import com.selviro.langsdom.ui.HomeActivity;

import app.manager.DeviceManagerHolder;
import app.util.AppUtils;

/**
 * One class serving several small callbacks; kind picks the behaviour and target holds the object
 * it works on. Each kind's owner writes its case here.
 * <ul>
 *     <li>4: DeviceSettingsActivity's work-mode observer (target: the DeviceSettingsActivity).</li>
 *     <li>5: EqSettingActivity's observer of the earbuds' EQ (target: the EqSettingActivity), and
 *     6: the EQ the model gives back when a band is moved under a preset (EqSettingsModel.attachView;
 *     target: the screen's SeekBarChangeListener): either shows it (EqSettingActivity.showEq).</li>
 *     <li>7: FirmwareUpgradeActivity's OTA status observer (target: the FirmwareUpgradeActivity).</li>
 *     <li>8: HomeActivity's bottom navigation (target: the HomeActivity).</li>
 *     <li>10: the AIKit SDK's authorisation listener of FeatureAi (target: the FeatureAi).</li>
 *     <li>14: the view an upgrade model is bound to (UpgradeModel.bindView; target: the
 *     ControllerViewModel, whose status gets the firmware's OtaInfo).</li>
 * </ul>
 */
public final class ActionCallback implements CoreListener, NavigationBarView.OnItemSelectedListener, Observer {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 10: the authorisation state goes to FeatureAi's handler. */
    @Override
    public void onAuthStateChange(ErrType type, int code) {
        FeatureAi.dispatchCoreEvent((FeatureAi) target, type, code);
    }

    /**
     * Kind 8: each tab shows its page without the pager animation. The device tab shows the device
     * page while the current device is connected, else the device list.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        HomeActivity homeActivity = (HomeActivity) target;
        int itemId = item.getItemId();
        if (itemId == R.id.menu_device) {
            if (DeviceManagerHolder.instance.isCurrentDeviceConnected()) {
                homeActivity.binding.vpHome.setCurrentItem(homeActivity.pageFragments.indexOf(homeActivity.secondFragment), false);
            } else {
                homeActivity.binding.vpHome.setCurrentItem(homeActivity.pageFragments.indexOf(homeActivity.firstFragment), false);
            }
        } else if (itemId == R.id.menu_activity) {
            homeActivity.binding.vpHome.setCurrentItem(homeActivity.pageFragments.indexOf(homeActivity.thirdFragment), false);
        } else if (itemId == R.id.menu_mine) {
            homeActivity.binding.vpHome.setCurrentItem(homeActivity.pageFragments.indexOf(homeActivity.fourthFragment), false);
        }
        return true;
    }

    /**
     * Kind 4: the earbud's work mode (ON: game mode, OFF: music mode) checks one of the two
     * switches and unchecks the other. The switches' listeners act on taps only, so this does not
     * send the mode back. Kind 7: FirmwareUpgradeActivity's OTA status observer (target: the
     * FirmwareUpgradeActivity). Other kinds observe nothing yet.
     */
    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 4: {
                DeviceSettingsActivity activity = (DeviceSettingsActivity) target;
                if (!(value instanceof Enum) || activity.binding == null) {
                    return;
                }
                boolean gameMode = "ON".equals(((Enum<?>) value).name());
                activity.binding.swGameMode.setChecked(gameMode);
                activity.binding.swMusicMode.setChecked(!gameMode);
                return;
            }
            case 5:
            case 6: {
                Object screen = kind == 5 ? target : ((app.callback2.SeekBarChangeListener) target).target;
                if (value instanceof com.selviro.langsdom.data.CommonEqInfo) {
                    com.selviro.langsdom.ui.EqSettingActivity.showEq((com.selviro.langsdom.ui.EqSettingActivity) screen,
                            (com.selviro.langsdom.data.CommonEqInfo) value);
                }
                return;
            }
            case 7: {
                // FirmwareUpgradeActivity's OTA status: upgradable when the server's version is
                // newer than the earbuds' (the rule the Mine page's version hint uses).
                OtaInfo info = (OtaInfo) value;
                String version = info == null ? null : info.getVersion();
                String upgradable = info == null ? null : info.getUpgradableVersion();
                ((FirmwareUpgradeActivity) target).updateUi(info, AppUtils.isNotEmpty(version)
                        && AppUtils.isNotEmpty(upgradable) && AppUtils.compareVersions(upgradable, version) > 0);
                return;
            }
            default:
                return;
        }
    }
}
