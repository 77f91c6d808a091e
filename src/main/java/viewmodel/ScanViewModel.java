package viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

import app.device.DeviceScanModelImpl;
import app.manager.BleScanner;
import app.manager.DeviceManagerHolder;

/**
 * ViewModel for device scanning state.
 * Unregisters {@link DeviceScanModelImpl} on disposal.
 */
public class ScanViewModel extends r0_2 {

    /** LiveData observed by the UI layer. */
    public b0_2 liveData;

    /** Device-facing scan listener. */
    public final DeviceScanModelImpl listener = new DeviceScanModelImpl();

    /**
     * Releases the device model and removes the listener registrations
     * when the ViewModel is destroyed.
     */
    @Override
    public final void b() {
        DeviceScanModelImpl scanModel = this.listener;
        // The device model is released first. Then the same listener instance is removed from both
        // the scanner and the device manager.
        scanModel.deviceModel.release();
        BleScanner.scanModels.remove(scanModel);
        DeviceManagerHolder.instance.listeners.remove(scanModel);
    }
}
