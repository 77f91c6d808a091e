/*
 * Sends OtaManager requests, with or without a response callback, through the owning model's comm
 * manager.
 */
package app.device;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.fota.OtaManager;

public final class OtaRequestDelegate implements OtaManager.RequestDelegate {
    public final BtUpgradeModel owner;

    public OtaRequestDelegate(BtUpgradeModel owner) {
        this.owner = owner;
    }

    @Override
    public final void sendRequest(Request request) {
        DeviceCommManager commManager = this.owner.commManager;
        // Without a comm manager the request is dropped without notice.
        if (commManager == null) {
            return;
        }
        commManager.sendRequest(request);
    }

    @Override
    public final void sendRequest(Request request, DeviceCommManager.RequestCallback callback) {
        DefaultDeviceCommManager commManager = this.owner.commManager;
        // The request is dropped here too, so the callback is never invoked when no comm manager
        // exists.
        if (commManager == null) {
            return;
        }
        commManager.sendRequest(request, callback);
    }
}
