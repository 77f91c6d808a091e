package app.player;

import android.media.MediaPlayer;
import android.widget.TextView;

/**
 * A recording player with its position label: the seek bar shows the dragged position in
 * positionText and seeks mediaPlayer once it is prepared.
 */
public final class AudioPlayerController {
    public TextView positionText;
    public MediaPlayer mediaPlayer;
    /** Set when mediaPlayer has finished preparing (its OnPreparedListener). */
    public boolean prepared;

    public boolean isPrepared() {
        return mediaPlayer != null && prepared;
    }
}
