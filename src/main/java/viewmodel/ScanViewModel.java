package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.DeviceScanModelImpl;
import app.manager.BleScanner;
import app.manager.DeviceManagerHolder;

import com.jieli.bluetooth.impl.rcsp.RCSPController;

/**
 * ViewModel for device scanning state.
 * Unregisters {@link DeviceScanModelImpl} on disposal.
 */
public class ScanViewModel extends ViewModel {

    /** LiveData observed by the UI layer. */
    public MutableLiveData liveData;

    /** Device-facing scan listener. */
    public final DeviceScanModelImpl listener = new DeviceScanModelImpl();

    /**
     * Releases the device model and removes the listener registrations
     * when the ViewModel is destroyed.
     */
    @Override
    protected final void onCleared() {
        DeviceScanModelImpl scanModel = this.listener;
        // The device model is released first. Then the same listener instance is removed from both
        // the scanner and the device manager.
        scanModel.deviceModel.release();
        BleScanner.listeners.remove(scanModel);
        DeviceManagerHolder.instance.listeners.remove(scanModel);
        RCSPController.getInstance().removeBTRcspEventCallback(scanModel.rcspCallback);
    }
}
