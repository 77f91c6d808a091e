package app.analytics;

import android.content.Context;
import android.media.AudioManager;

/**
 * Media volume steps asked for by the voice assistant ("volume up" / "volume down"): each call
 * moves the music stream one step and shows the system volume panel.
 */
public final class VolumeController {
    public final AudioManager audioManager;

    public VolumeController(Context context) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** direction > 0 raises the volume one step, < 0 lowers it one step, 0 leaves it. */
    public void adjustVolume(int direction) {
        if (audioManager == null || direction == 0) {
            return;
        }
        int adjust = direction > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, adjust, AudioManager.FLAG_SHOW_UI);
    }
}
