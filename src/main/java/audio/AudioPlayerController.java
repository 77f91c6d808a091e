package audio;

import app.util.AudioPlayer;

/**
 * Controls one playback: handle is the PCM player while something plays, null otherwise
 * (app.loader.TaggedCallback.cancel stops it).
 */
public final class AudioPlayerController {
    public AudioPlayer handle;
}
