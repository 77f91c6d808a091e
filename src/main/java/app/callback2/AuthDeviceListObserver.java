/*
 * Observer that refreshes the device list screen each time a LiveData emits a new list of devices.
 */
package app.callback2;

import binding.AuthDeviceListBinding;
import com.selviro.ai.ui.AuthDeviceListActivity;

import java.util.List;

public final class AuthDeviceListObserver implements androidx.lifecycle.Observer {
    public final AuthDeviceListActivity activity;

    public AuthDeviceListObserver(AuthDeviceListActivity authDeviceListActivity) {
        this.activity = authDeviceListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object result) {
        List remoteDevices = (List) result;
        AuthDeviceListActivity authDeviceListActivity = this.activity;
        // Items are replaced first; the no-record label then gets 0 (View.VISIBLE) when the list
        // is empty and 8 (View.GONE) otherwise.
        authDeviceListActivity.adapter.setItems(remoteDevices);
        ((AuthDeviceListBinding) authDeviceListActivity.binding).tvNoRecord.setVisibility(remoteDevices.isEmpty() ? 0 : 8);
    }
}
