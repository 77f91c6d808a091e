/*
 * Observes LiveData for the device-find screen, with the action code picking which stream it
 * serves. Code 0 receives a device and refreshes the map and the location, time and title labels.
 * The position, address and timestamp are read from the view model's ringing value, while the
 * title comes from the received device. Code 1 receives the find state and turns the nearby-find
 * switch on when either side is ringing. Any other code only refreshes the user's own location.
 */
package app.callbacks;

import android.util.Pair;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.selviro.langsdom.data.DeviceFindInfo;
import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.ui.DeviceFindActivity;

import databinding.ActivityDeviceFindBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import state.EarState;

import viewmodel.DeviceFindViewModel;

public final class DeviceFindObserver implements Observer {

    public final DeviceFindActivity activity;
    public final int action;

    public DeviceFindObserver(DeviceFindActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onChanged(Object value) {

        int action = this.action;
        DeviceFindActivity activity = this.activity;

        switch (action) {
            case 0: {
                DeviceInfo info = (DeviceInfo) value;
                // The map position comes from the ringing LiveData, not from the value passed in;
                // it is read again before each label.
                DeviceInfo ringingInfo = (DeviceInfo) activity.viewModel.ringing.getValue();

                Pair location = DeviceFindViewModel.toLocation(ringingInfo);

                if (location != null) {
                    double latitude = (Double) location.first;
                    double longitude = (Double) location.second;
                    activity.moveMapTo(latitude, longitude);
                }

                TextView locationText = ((ActivityDeviceFindBinding) activity.binding).tvLocation;
                ringingInfo = (DeviceInfo) activity.viewModel.ringing.getValue();
                // With no ringing device, the label is cleared instead of keeping the old text.
                CharSequence text = ringingInfo == null ? "" : ringingInfo.getLocation();
                locationText.setText(text);

                TextView timeText = ((ActivityDeviceFindBinding) activity.binding).tvTime;
                ringingInfo = (DeviceInfo) activity.viewModel.ringing.getValue();
                String timeStr = "";

                if (ringingInfo != null) {
                    long lastRecord = ringingInfo.getLastRecordTime();
                    // The timestamp is read as epoch milliseconds; Locale.CHINA fixes the symbols,
                    // but the time zone is the device default, so 0 prints a 1970-01-01 time at
                    // the local hour.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    timeStr = sdf.format(new Date(lastRecord));
                }

                timeText.setText(timeStr);

                // The title uses the received device, which must be non-null or this line throws.
                CharSequence name = info.getDeviceName();
                ((ActivityDeviceFindBinding) activity.binding).tvTitleLocation.setText(name);

                activity.updateMyLocation();
                break;
            }

            case 1: {
                DeviceFindInfo deviceFindInfo = (DeviceFindInfo) value;
                int tag = DeviceFindActivity.DEFAULT_CODE;
                com.bumptech.glide.d_2.p(activity.tag, "deviceFindInfo " + deviceFindInfo);

                // Either side ringing turns the switch on; it goes off only when neither side
                // reports RINGING.
                if (deviceFindInfo.getLeftState() == EarState.RINGING || deviceFindInfo.getRightState() == EarState.RINGING) {
                    ((ActivityDeviceFindBinding) activity.binding).swNearFind.setChecked(true);
                } else {
                    ((ActivityDeviceFindBinding) activity.binding).swNearFind.setChecked(false);
                }
                break;
            }

            // Code 2 and every other code behave the same way.
            case 2:
                int tag2 = DeviceFindActivity.DEFAULT_CODE;
                activity.updateMyLocation();
                break;

            default:
                int tag3 = DeviceFindActivity.DEFAULT_CODE;
                activity.updateMyLocation();
                break;
        }
    }
}
