/*
 * Handles debounced clicks on the record summary screen. Kind 0 switches to tab 2 and asks for a
 * summary only while the view model has none. Any other kind toggles audio through the activity's
 * playback holder, pausing when it is playing and starting otherwise.
 */
package app.callback2;

import android.media.MediaPlayer;

import app.media2.AudioPlayerHolder;
import app.util.AudioPlayer;
import app.util.DebouncedClickListener;

import com.selviro.ai.ui.RecordSummaryActivity;

public final class RecordSummaryAction extends DebouncedClickListener {
    public final int kind;
    public final RecordSummaryActivity activity;

    public RecordSummaryAction(RecordSummaryActivity activity, int i) {
        super();
        kind = i;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        int k = kind;
        RecordSummaryActivity act = activity;
        switch (k) {
            case 0: {
                int i = RecordSummaryActivity.DEFAULT_TAB;
                act.selectTab(2);
                // The summarized flag keeps a second click from requesting a summary that already
                // exists.
                if (!act.viewModel.summarized) {
                    RecordSummaryActivity.requestSummary(act);
                }
                return;
            }
            default: {
                AudioPlayerHolder playback = act.playbackHolder;
                MediaPlayer player = (MediaPlayer) playback.mediaPlayer;
                // A null player counts as not playing, so play() is called instead.
                if (player == null ? false : player.isPlaying()) {
                    MediaPlayer current = (MediaPlayer) playback.mediaPlayer;
                    // Playing is checked again before pausing. The listener is told about the
                    // pause only after pause() returns, and a null listener is skipped.
                    if (current != null && current.isPlaying()) {
                        ((MediaPlayer) playback.mediaPlayer).pause();
                        AudioPlayer.Listener listener = (AudioPlayer.Listener) playback.playbackListener;
                        if (listener != null) {
                            listener.onPause();
                        }
                    }
                } else {
                    playback.play();
                }
                return;
            }
        }
    }
}
