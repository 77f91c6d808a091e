package app.cameracompat;

import android.hardware.camera2.CameraDevice;

/**
 * A camera device together with what its calls need on older Android versions (extra, e.g. the
 * HandlerWrapper its callbacks run on).
 */
public class CameraDeviceWrapperBase {
    public final CameraDevice device;
    public final Object extra;

    public CameraDeviceWrapperBase(CameraDevice device, Object extra) {
        this.device = device;
        this.extra = extra;
    }
}
