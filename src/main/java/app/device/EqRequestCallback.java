/*
 * Completion handler for EQ band requests that makes the owning EqModelImpl query the device's EQ
 * settings again; timeouts are ignored.
 */
package app.device;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.Request;

public final class EqRequestCallback implements DeviceCommManager.RequestCallback {
    public final EqModelImpl model;

    public EqRequestCallback(EqModelImpl eqModelImpl) {
        this.model = eqModelImpl;
    }

    @Override
    public final void onComplete(Request request, Object obj) {
        this.model.queryEq();
    }

    @Override
    public final void onTimeout(Request request) {
    }
}
