/*
 * Reacts to audio focus changes for TTS playback. Type 0 ignores every change. Any other type
 * hands TtsManager work to its executor when focus is lost, either briefly or for good. TtsManager
 * registers it with type 1.
 */
package app.assistant;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int type;

    public AudioFocusListener(int type) {
        this.type = type;
    }

    private void applyType(int type) {
    }

    @Override
    public void onAudioFocusChange(int i) {
        switch (type) {
            case 0 -> {
            }
            default -> {
                // -2 is AudioManager.AUDIOFOCUS_LOSS_TRANSIENT and -1 is AUDIOFOCUS_LOSS; gains
                // and ducking changes do nothing here.
                if (i == -2) {
                    var tTSManager = TtsManagerHolder.instance;
                    tTSManager.runOnExecutor(null);
                } else if (i == -1) {
                    var tTSManager = TtsManagerHolder.instance;
                    tTSManager.runOnExecutor(null);
                }
            }
        }
    }
}
