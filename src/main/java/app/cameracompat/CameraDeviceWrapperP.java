package app.cameracompat;

import android.hardware.camera2.CameraDevice;

/** The camera device wrapper for Android 9 (API 28) and later, which needs no extra handler. */
public final class CameraDeviceWrapperP extends CameraDeviceWrapperBase {
    public CameraDeviceWrapperP(CameraDevice device, Object extra) {
        super(device, extra);
    }
}
