package app.ui3;

import app.callbacks.DispatchCallback;
import app.dialog2.DialogCallback;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import app.media2.AudioPlayerHolder;

import android.widget.Toast;

import com.selviro.langsdom.R;


/**
 * Actions the device list page takes on one device (deviceAddress); the kind picks the role:
 * 0 the confirm of the connect-permission prompt (asks for BLUETOOTH_CONNECT, then connects),
 * 1 the result of a connect (onDisconnect reports the link is up, onConnectFail that it failed),
 * 2 the confirm of the delete prompt (removes the device from the list).
 */
public final class DeviceActionCallback implements DialogCallback {
    public final DeviceListFragment fragment;
    public final String deviceAddress;
    public final int kind;

    public DeviceActionCallback(DeviceListFragment fragment, String deviceAddress, int kind) {
        this.fragment = fragment;
        this.deviceAddress = deviceAddress;
        this.kind = kind;
    }

    @Override
    public final void onConfirm() {
        switch (kind) {
            case 0: {
                // The grant comes back through DispatchCallback, which connects deviceAddress once
                // every permission is granted.
                AudioPlayerHolder grantManager = new AudioPlayerHolder(fragment.requireContext());
                grantManager.setOptions(new String[]{"android.permission.BLUETOOTH_CONNECT"});
                grantManager.request(new DispatchCallback(17, this));
                return;
            }
            case 2: {
                // The device leaves the list and the pages listening to the manager get the new one.
                DeviceManager manager = DeviceManagerHolder.instance;
                manager.devices.remove(deviceAddress);
                manager.notifyDeviceListChange(manager.getDeviceList());
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onCancel() {
    }

    /** The connect to deviceAddress succeeded: the device page is shown. */
    public final void onDisconnect() {
        if (fragment.loadingDialog.isAdded()) {
            fragment.loadingDialog.dismiss();
        }
        DeviceListListener listener = fragment.listener;
        if (listener != null) {
            listener.switchToSecondFragment();
        }
    }

    /** The connect to deviceAddress failed. */
    public final void onConnectFail() {
        if (fragment.loadingDialog.isAdded()) {
            fragment.loadingDialog.dismiss();
        }
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), R.string.device_connect_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
