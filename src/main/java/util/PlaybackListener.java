package util;

/**
 * Events of a recording's player (AudioPlayerHolder kind 8): prepared (duration known), started,
 * progress in percent of the duration while playing, paused, played to the end, stopped.
 */
public interface PlaybackListener {
    void onMediaPrepared();

    void onStart();

    void updateProgress(int progress);

    void onPause();

    void onPlaybackCompleted();

    void onStop();
}
