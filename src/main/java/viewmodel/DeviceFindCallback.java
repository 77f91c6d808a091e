package viewmodel;

import app.util.Logger;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.baidu.location.BDLocation;

import app.manager.LocationCallback;

/**
 * Callback implementation for device location/direction updates.
 * Forwards location and heading data from {@link app.manager.LocationManager2}
 * to the {@link DeviceFindViewModel} LiveData for the UI to observe.
 */
public final class DeviceFindCallback extends LocationCallback {

    /** Reference to the parent ViewModel for forwarding location data. */
    public final DeviceFindViewModel viewModel;

    /**
     * Creates a callback bound to the given ViewModel.
     *
     * @param viewModel the device find ViewModel that this handler bridges to
     */
    public DeviceFindCallback(DeviceFindViewModel viewModel) {
        // Holds the view model itself rather than its fields, so holders assigned later are still
        // picked up on each update.
        this.viewModel = viewModel;
    }

    /**
     * Called on every heading update.
     * Forwards the new heading to the ViewModel's direction LiveData.
     *
     * @param degrees the new heading
     */
    @Override
    public final void onHeadingChanged(float degrees) {
        // 1. Print a debug message.
        Logger.debug("DeviceFindViewModel", "onDirectChange = " + degrees);
        // 2. Check if the target direction LiveData has been initialized.
        MutableLiveData directionData = viewModel.direction;
        // While direction is null, headings are dropped, not queued.
        if (directionData != null) {
            // 3. Post the new direction (`degrees`) to the LiveData.
            directionData.setValue(degrees);
        }
    }

    /**
     * Called when a new location fix is obtained.
     * Forwards the latitude and longitude to the ViewModel's location LiveData.
     *
     * @param location Baidu location object containing GPS coordinates
     */
    @Override
    public final void onLocationReceived(BDLocation location) {
        // The same rule applies to fixes: without a location holder the fix is discarded. The pair
        // is (latitude, longitude), the same order as toLocation.
        MutableLiveData locationData = viewModel.location;
        if (locationData != null) {
            locationData.setValue(new Pair<>(location.getLatitude(), location.getLongitude()));
        }

    }
}
