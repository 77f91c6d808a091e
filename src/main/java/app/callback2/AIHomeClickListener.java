/*
 * Routes clicks on the AI home screen by the action code given at construction. Codes 0–6 and 9–11
 * go through requestAudioPermissions, passing an AIHomeCallback or an AIHomeNavigator with its own
 * sub-code, so the follow-up runs through the activity's permission flow. Code 7 closes the screen
 * and 8 opens settings. Code 12 opens the user page or login, depending on the network and a pool
 * flag. Any other code fills the device selection dialog from the connected devices and shows it.
 */
package app.callback2;

import android.view.View;

import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.data.DeviceListItem;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.UserInfoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.assistant.ClientHolder;
import app.assistant.ExecutorHolder;
import app.device3.DeviceManager;
import app.dialog.DeviceSelectDialog;
import app.support.util.SupportUtils;
import app.util.AppUtils;

//AIHomeActivity

public final class AIHomeClickListener implements View.OnClickListener {
    public final int action;
    public final AIHomeActivity activity;

    public AIHomeClickListener(AIHomeActivity aIHomeActivity, int action) {
        this.action = action;
        this.activity = aIHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AIHomeActivity activity = this.activity;

        // Click codes do not map to sub-codes in order. Code 0 builds AIHomeCallback 5, code 4
        // builds AIHomeNavigator 0, and code 10 builds AIHomeCallback 2, so keep each pair intact
        // when editing.
        switch (action) {
            case 0:
                int i11 = AIHomeActivity.initialState;
                activity.requestAudioPermissions(new AIHomeCallback(activity, 5));
                return;

            case 1:
                int i2 = AIHomeActivity.initialState;
                activity.requestAudioPermissions(new AIHomeNavigator(activity, 6));
                return;

            case 2:
                int i3 = AIHomeActivity.initialState;
                activity.requestAudioPermissions(new AIHomeCallback(activity, 6));
                return;

            case 3:
                int i4 = AIHomeActivity.initialState;
                activity.requestAudioPermissions(new AIHomeCallback(activity, 0));
                return;

            case 4:
                int i5 = AIHomeActivity.initialState;
                activity.requestAudioPermissions(new AIHomeNavigator(activity, 0));
                return;

            case 5:
                int i6 = AIHomeActivity.initialState;
                activity.requestAudioPermissions(new AIHomeCallback(activity, 1));
                return;

            case 6:
                int i7 = AIHomeActivity.initialState;
                activity.requestAudioPermissions(new AIHomeNavigator(activity, 1));
                return;

            case 7:
                int i8 = AIHomeActivity.initialState;
                activity.finish();
                return;

            case 8:
                int i9 = AIHomeActivity.initialState;
                activity.getClass();
                AppUtils.startActivity(activity, SettingsActivity.class);
                return;

            case 9:
                int i10 = AIHomeActivity.initialState;
                activity.requestAudioPermissions(new AIHomeNavigator(activity, 2));
                return;

            case 10:
                int i12 = AIHomeActivity.initialState;
                activity.requestAudioPermissions(new AIHomeCallback(activity, 2));
                return;

            case 11:
                int i13 = AIHomeActivity.initialState;
                activity.requestAudioPermissions(new AIHomeNavigator(activity, 3));
                return;

            case 12:
                int i14 = AIHomeActivity.initialState;

                // Without network, only the connect tip dialog appears and no screen opens.
                if (!AppUtils.isNetworkAvailable(activity)) {
                    activity.showConnectTipDialog();
                    return;
                } else {
                    // With network, largePool's b flag picks the target: true opens
                    // UserInfoActivity and false opens LoginActivity.
                    if (ExecutorHolder.largePool.b) {
                        Class clazz = UserInfoActivity.class;
                        AppUtils.startActivity(activity, (Class) clazz);
                    } else {
                        AppUtils.startActivity(activity, LoginActivity.class);
                    }
                    return;
                }

            default:
                DeviceSelectDialog selectDialog = activity.notifyDialog;


                // The dialog is filled and shown only when it is not already added, so repeated
                // taps do not show it twice.
                if (!selectDialog.isAdded()) {
                    // Each showing gets a fresh SupportUtils built with code 11 as the dialog's
                    // adapter.
                    SupportUtils callback = new SupportUtils(11);

                    selectDialog.adapter = callback;

                    ClientHolder.client.getClass();
                    // Each DeviceInfo is wrapped one-to-one into a DeviceListItem, keeping its
                    // order. An empty device list gives the dialog an empty list.
                    List devices = DeviceManager.getConnectedDevices();

                    ArrayList arrayList = new ArrayList<DeviceListItem>();

                    Iterator iterator = devices.iterator();

                    while(iterator.hasNext()) {
                        Object object = iterator.next();

                        DeviceInfo deviceInfo = (DeviceInfo) object;
                        DeviceListItem item = new DeviceListItem(deviceInfo);

                        arrayList.add(item);
                    }

                    // The new list replaces the dialog's previous devices, and the activity tag
                    // serves as the fragment tag.
                    selectDialog.devices = arrayList;

                    selectDialog.show(activity.getSupportFragmentManager(), activity.tag);
                }

        }
    }
}
