/*
 * Relays the summary screen's player events into its layout. Start selects the play/pause icon,
 * while stop, pause and completion clear it. Preparation fills in the total length, and each
 * progress event moves the seek bar and the elapsed time. The binding and player are read from the
 * activity again at every event, so a player swapped on the activity is picked up.
 */
package playback;

import android.media.MediaPlayer;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.Logger;

import com.selviro.ai.ui.RecordSummaryActivity;

import databinding.RecordSummaryBinding;

import util.ErrorLogger;
import util.PlaybackListener;

/**
 * The recording player's events on the record summary screen (kind 27; the call translation
 * summary screen has the same job in callbacks.CallbackDispatcher kind 26): the play button
 * follows the player, the seek bar and the time labels follow its position.
 */
public final class AudioPlayerPlaybackCallback implements PlaybackListener {
    public final int kind;
    public final RecordSummaryActivity activity;

    public AudioPlayerPlaybackCallback(int kind, RecordSummaryActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Casts on every call, so the activity's binding must be a RecordSummaryBinding or each event
     * throws ClassCastException.
     */
    private RecordSummaryBinding binding() {
        return (RecordSummaryBinding) activity.binding;
    }

    /**
     * Null when the holder has no player; callers then show a time of 0.
     */
    private MediaPlayer player() {
        return (MediaPlayer) activity.playbackHolder.mediaPlayer;
    }

    @Override
    public void onMediaPrepared() {
        Logger.debug(activity.tag, "onPrepared");
        MediaPlayer player = player();
        binding().tvDuration.setText(AppUtils.formatDuration(player != null ? player.getDuration() : 0));
    }

    @Override
    public void onStart() {
        Logger.debug(activity.tag, "onStart");
        binding().ivPlayOrPause.setSelected(true);
    }

    @Override
    public void onStop() {
        Logger.debug(activity.tag, "onStop");
        binding().ivPlayOrPause.setSelected(false);
    }

    @Override
    public void onPause() {
        Logger.debug(activity.tag, "onPause");
        binding().ivPlayOrPause.setSelected(false);
    }

    @Override
    public void onProgress(int percent) {
        ErrorLogger.logProgress(percent, "onProgressUpdate ", activity.tag);
        // The bar takes the reported percent, but the label reads the player's own position, so
        // they come from different sources.
        binding().sbProgress.setProgress(percent);
        TextView currentTime = binding().tvNowDuration;
        MediaPlayer player = player();
        currentTime.setText(AppUtils.formatDuration(player != null ? player.getCurrentPosition() : 0));
    }

    @Override
    public void onPlaybackCompleted() {
        Logger.debug(activity.tag, "onCompletion");
        // Only the icon is reset; the bar and time labels keep their last values.
        binding().ivPlayOrPause.setSelected(false);
    }
}
