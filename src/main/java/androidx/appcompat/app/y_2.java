package androidx.appcompat.app;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.util.Logger;

/**
 * The app's receiver of audio-route broadcasts (not an AppCompat class; the name comes from its
 * callers): FeatureAi.init registers the one kept in the audio holder (SingletonHolderC.instance.d)
 * for SCO audio state updates and A2DP/headset connection changes, and this logs each new state.
 */
public final class y_2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
            Logger.info("AudioRoute", "SCO audio state " + state);
        } else {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            Logger.info("AudioRoute", action + " state " + state);
        }
    }
}
