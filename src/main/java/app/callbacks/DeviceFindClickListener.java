/*
 * Handles clicks on the device-find screen, where one class serves several buttons and the action
 * code picks the behavior. Code 0 closes the screen. Code 1 moves the map to the location stored
 * in the view model, if any, and registers the view model's callback with DeviceSyncManager. Any
 * other code opens the map chooser dialog at the ringing device's position.
 */
package app.callbacks;

import android.util.Pair;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.dialog2.MapChooseDialogFragment;
import app.manager.DeviceSyncManager;

import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.ui.DeviceFindActivity;

import viewmodel.DeviceFindViewModel;

public final class DeviceFindClickListener implements View.OnClickListener {

    public final DeviceFindActivity activity;
    /**
     * Fixed at construction; 0 and 1 are specific buttons and every other value takes the default
     * branch.
     */
    public final int action;

    public DeviceFindClickListener(DeviceFindActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {

        DeviceFindActivity activity = this.activity;

        switch (action) {

            case 0:
                // Back
                int code1 = DeviceFindActivity.DEFAULT_CODE;
                activity.finish();
                break;

            case 1: {
                // Refresh location
                DeviceFindViewModel viewModel = activity.viewModel;
                MutableLiveData live = viewModel.location;

                // The location LiveData may not exist yet, so it is created and stored; a fresh
                // one has no value, so the map does not move.
                if (live == null) {
                    live = new MutableLiveData();
                    viewModel.location = live;
                }

                Pair pair = (Pair) live.getValue();

                if (pair != null) {
                    activity.moveMapTo((Double) pair.first, (Double) pair.second);
                }

                DeviceFindViewModel viewModel2 = activity.viewModel;
                // Registration happens whether or not a location was available.
                DeviceSyncManager.INSTANCE.register(viewModel2.callback);
                break;
            }

            default: {
                // Open the map chooser for the selected device
                DeviceFindViewModel viewModel3 = activity.viewModel;
                DeviceInfo info = (DeviceInfo) viewModel3.ringing.getValue();

                Pair loc = DeviceFindViewModel.toLocation(info);

                // When toLocation yields null, no dialog is shown.
                if (loc != null) {
                    double lat = (Double) loc.first;
                    double lon = (Double) loc.second;

                    MapChooseDialogFragment dialog = activity.markerCache;

                    // The dialog instance is reused, and showing an already added fragment throws,
                    // so it is skipped then; it is also shown only while the activity is active.
                    if (!dialog.isAdded()) {
                        if (activity.isActive) {
                            dialog.latitude = lat;
                            dialog.longitude = lon;
                            dialog.show(activity.getSupportFragmentManager(), activity.tag);
                        }
                    }
                }
                break;
            }
        }
    }
}
