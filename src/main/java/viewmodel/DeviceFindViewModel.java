package viewmodel;

import android.media.MediaPlayer;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.langsdom.data.DeviceFindInfo;
import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.data.DeviceSide;

import app.callback2.MultiCallbackHandler;
import app.manager.DeviceSyncManager;
import app.manager.LocationManager2;
import app.manager.MediaPlayHolder;
import app.manager.MediaPlayManager;

import java.util.Iterator;

import state.EarState;

import callback.ActionCallback;

/**
 * ViewModel for the "Find my earbuds" feature.
 * Exposes LiveData for device location, direction, and ring state.
 */
public class DeviceFindViewModel extends ViewModel {

    /**
     * LiveData holding a Pair of <latitude, longitude> doubles.
     */
    public MutableLiveData location;

    /** LiveData holding the heading in degrees. */
    public MutableLiveData direction;

    /** LiveData for device find info updates. */
    public MutableLiveData deviceInfo;

    /** LiveData for ring state. **/
    public final MutableLiveData ringing = new MutableLiveData();

    /** Shared callback that forwards location/direction changes to the LiveData fields. **/
    public final DeviceFindCallback callback = new DeviceFindCallback(this);

    /** Holds the dispatcher that receives ring state updates. **/
    public final MultiCallbackHandler player = new MultiCallbackHandler();

    /**
     * Converts a DeviceInfo object's GPS fields to a Pair of doubles.
     * Returns null if either latitude or longitude is blank.
     *
     * @param deviceInfo the device info object containing latitude and longitude strings
     * @return Pair<Double, Double> of (latitude, longitude), or null if data is unavailable
     */
    public static Pair toLocation(DeviceInfo deviceInfo){
        // 1. Check for null input to prevent NullPointerException.
        if(deviceInfo == null) return null;

        // 2. Retrieve latitude as a string.
        String lati = deviceInfo.getLatitude();

        // 3. Check if longitude or latitude is blank.
        // If either one is missing, we can't create a valid location.
        if (!app.util.StringUtils.isBlank(deviceInfo.getLongitude())){
            // Both values must be non-blank. A blank value on either side yields null, never a
            // partial pair.
            if (!app.util.StringUtils.isBlank(lati)){
                // 4. Converts string values to double data types.
                double v = Double.parseDouble(lati);
                // Non-numeric text throws NumberFormatException here, and it is not caught.
                // Example: "31.2" and "121.5" give the pair (31.2, 121.5).
                double v1 = Double.parseDouble(deviceInfo.getLongitude());
                // 5. return latitude and longitude as pair.
                return new Pair<>(v, v1);
            }
        }

        // 6. Return null if latitude or longitude is blank
        return null;
    }

    /**
     * Stops location tracking and ringing sounds when the ViewModel is destroyed.
     */
    @Override
    protected final void onCleared() {
        // Stop Sound
        MediaPlayHolder.playManager.stopRinging();
        // Stop Location update.
        LocationManager2 locationManager = DeviceSyncManager.locationManager;
        // The callback is removed before the location manager is stopped, so it receives no
        // further updates.
        DeviceFindCallback remove = this.callback;
        if(remove != null){
            // Remove this ViewModel's listener from the set.
            locationManager.callbacks.remove(remove);
        }
        // finally close the LocationManager process.
        locationManager.stopLocation();
    }

    /**
     * Updates ring state and starts/stops ringing sound based on earbud state.
     * Plays the ringing sound if state is RINGING, otherwise stops all sound.
     * Forwards the earbud state to the dispatcher if available.
     *
     * @param state the earbud state
     */
    public final void updateRinging(EarState state){
        DeviceSide side = DeviceSide.LEFT;
        Object obj = player.target;
        // 1. Check if the state is set to RINGING.
        if(state == EarState.RINGING){
            MediaPlayManager mediaPlayManager = MediaPlayHolder.playManager;
            // 2. If RINGING, start the sound and raise the music stream to its maximum volume.
            try {
                // If the player stays null after preparation, playback is skipped but the volume
                // is still raised below.
                mediaPlayManager.startRinging();
                MediaPlayer mediaPlayer = mediaPlayManager.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    // Registered playback listeners
                    Iterator iterator = mediaPlayManager.pendingQueue.iterator();
                    if (iterator.hasNext()) {
                        if (iterator.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                // Stream 3 is the music stream; the previous volume is kept for restoring.
                int streamMaxVolume = mediaPlayManager.audioManager.getStreamMaxVolume(3);
                // The current volume is saved before it is raised. Reading it after
                // setStreamVolume would save the maximum instead.
                mediaPlayManager.savedVolume = mediaPlayManager.audioManager.getStreamVolume(3);
                mediaPlayManager.audioManager.setStreamVolume(3, streamMaxVolume, 0);
                // playing is set only after the volume change succeeds. An exception above leaves
                // the flag unchanged.
                mediaPlayManager.volumeAdjusted = true;
            } catch (Exception e) {
                // Failures are logged and swallowed, so the dispatch below still runs.
                e.printStackTrace();
            }
        } else {
            // 3. If NOT RINGING, stop all audio playback.
            MediaPlayHolder.playManager.stopRinging();
        }
        // 4. Dispatch the information to UI if dispatcher exists.
        ActionCallback dispatcher = (ActionCallback) obj;
        // If the target is null, there's no one to update, so we just exit the method.
        if(dispatcher != null) {
            // The same value is passed for left and right.
            byte value = (byte) state.value;
            // Two bytes, one per side. For example, a state value of 2 gives {2, 2}.
            byte[] statusdata = {value, value};
            DeviceFindInfo info = new DeviceFindInfo(statusdata);
            // 5. Dispatch to ui
            ((DeviceFindViewModel)dispatcher.target).deviceInfo.setValue(info);
        }
    }
}
