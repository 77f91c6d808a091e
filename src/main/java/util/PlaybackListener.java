package util;

import app.util.AudioPlayer;

/**
 * Events of a recording's player (AudioPlayerHolder kind 8): besides AudioPlayer.Listener's pause,
 * progress (percent of the duration) and end of playback, it hears when the file is prepared
 * (duration known), when playback starts and when it is stopped.
 */
public interface PlaybackListener extends AudioPlayer.Listener {
    void onMediaPrepared();

    void onStart();

    void onStop();
}
