/*
 * Receives a String result and turns it into a device authorization confirmation on
 * SettingsActivity. A null or empty result shows a failure tip instead, with text chosen by the
 * activity's mode. Otherwise a confirm dialog names the device and its MAC address, and its
 * callback is a TaskDispatcher built with code 25 and the result. Because the dialog fragment is
 * shared with the activity, nothing happens while it is already added.
 */
package app.callback2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.activity.result.ActivityResultCallback;

import app.network.call.TaskDispatcher;
import app.assistant.ClientHolder;
import app.assistant.SingletonHolderE;
import app.dialog.CommonDialogFragment;
import app.util.AppUtils;

import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.langsdom.R;

public final class SettingsResultCallback implements ActivityResultCallback {
  public final int mode;
  public final SettingsActivity activity;

  public SettingsResultCallback(SettingsActivity settingsActivity, int mode) {
    this.mode = mode;
    this.activity = settingsActivity;
  }

  @Override // androidx.activity.result.a_2
  public void onActivityResult(Object obj) {
    String result = (String) obj;
    boolean isEmpty = AppUtils.isNullOrEmpty(result);
    SettingsActivity settingsActivity = this.activity;
    if (isEmpty) {
      // An activity mode of 1 shows the unbind-failed text; every other mode shows the auth-failed
      // text.
      if (settingsActivity.mode == 1) {
        settingsActivity.showTip(settingsActivity.getString(R.string.ai_unbind_failed));
        return;
      }
      settingsActivity.showTip(settingsActivity.getString(R.string.auth_fail));
      return;
    }
    int noneCode = SettingsActivity.NONE_CODE;
    TaskDispatcher confirmCallback = new TaskDispatcher(25, settingsActivity, result, false);
    // Name and MAC come from the client's current device. With no device both are empty, which
    // sends the message through the Bluetooth fallback below.
    DeviceInfo deviceInfo = (DeviceInfo) ClientHolder.client.currentDevice;
    String mac;
    String deviceName;
    if (deviceInfo != null) {
      mac = deviceInfo.getMac();
      deviceName = deviceInfo.getDeviceName();
    } else {
      mac = "";
      deviceName = "";
    }
    CommonDialogFragment confirmDialog = settingsActivity.confirmDialogFragment;
    if (confirmDialog.isAdded()) {
      return;
    }
    confirmDialog.title = settingsActivity.getString(R.string.tip);
    String message;
    if (!AppUtils.isNullOrEmpty(mac) && !AppUtils.isNullOrEmpty(deviceName)) {
      message = settingsActivity.getString(R.string.auth_device_confirm_tip, deviceName, mac);
    } else {
      // The fallback uses the MAC held by the shared holder and looks up its Bluetooth name only
      // when the address is valid. The name stays "Unknown Device" when there is no adapter,
      // device or name, or when the lookup throws.
      String address = SingletonHolderE.instance.mac;
      String name = "Unknown Device";
      try {
        if (AppUtils.isValidMacAddress(address)) {
          BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
          if (defaultAdapter != null) {
            BluetoothDevice remoteDevice = defaultAdapter.getRemoteDevice(address);
            if (remoteDevice != null) {
              String remoteName = remoteDevice.getName();
              if (remoteName != null) {
                name = remoteName;
              }
            }
          }
        }
      } catch (Exception e) {
        // the device name lookup is best effort; the default name is kept
      }
      message = settingsActivity.getString(R.string.auth_device_confirm_tip, name, address);
    }
    confirmDialog.message = message;
    confirmDialog.callback = confirmCallback;
    confirmDialog.show(settingsActivity.getSupportFragmentManager(), settingsActivity.tag);
  }
}
