/*
 * Request callback that calls refresh on its StatusModel when a device request completes, and does
 * nothing when one times out.
 */
package app.device;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.Request;

public final class SimpleRequestCallback implements DeviceCommManager.RequestCallback {
    public final StatusModel owner;

    public SimpleRequestCallback(StatusModel statusModel) {
        this.owner = statusModel;
    }

    @Override
    public final void onComplete(Request request, Object obj) {
        this.owner.refresh();
    }

    @Override
    public final void onTimeout(Request request) {
    }
}
