/*
 * Two debounced buttons on the call summary screen. Action 0 switches to tab 2 and asks for a
 * summary if the view model says none is done. Any other action toggles playback on the activity's
 * AudioPlayerHolder. Whether audio is playing is read straight from the holder's MediaPlayer
 * field, which may be null before a file is loaded.
 */
package app.callback2;

import android.media.MediaPlayer;

import app.media2.AudioPlayerHolder;
import app.util.AudioPlayer;
import app.util.DebouncedClickListener;
import com.selviro.ai.ui.CallTransSummaryActivity;

/** Summary tab action and playback toggle. */
public final class CallTransSummaryTask extends DebouncedClickListener {

    private final int action;
    private final CallTransSummaryActivity activity;

    public CallTransSummaryTask(CallTransSummaryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        int action = this.action;
        CallTransSummaryActivity activity = this.activity;
        switch (action) {
            case 0:
                int i = CallTransSummaryActivity.DEFAULT_TYPE;
                // The tab is switched before the summary is requested.
                activity.switchTab(2);
                // 尚未请求摘要时发起请求
                if (!activity.viewModel.summaryDone) {
                    CallTransSummaryActivity.requestSummary(activity);
                }
                break;
            default:
                AudioPlayerHolder audioPlayerHolder = activity.audioPlayer;
                MediaPlayer mediaPlayer = (MediaPlayer) audioPlayerHolder.mediaPlayer;
                // A null player counts as not playing, so the tap goes to play().
                boolean z = mediaPlayer != null && mediaPlayer.isPlaying();
                if (z) {
                    MediaPlayer mediaPlayer2 = (MediaPlayer) audioPlayerHolder.mediaPlayer;
                    // The field is read and checked again before pausing. After pausing, the
                    // holder's listener gets onPause if one is set.
                    if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                        ((MediaPlayer) audioPlayerHolder.mediaPlayer).pause();
                        AudioPlayer.Listener audioPlayer = (AudioPlayer.Listener) audioPlayerHolder.playbackListener;
                        if (audioPlayer != null) {
                            audioPlayer.onPause();
                        }
                    }
                } else {
                    audioPlayerHolder.play();
                }
                break;
        }
    }
}
