package app.util;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Plays raw 16-bit mono PCM at 16000 Hz through an AudioTrack in stream mode, as the TTS engine
 * delivers it. start() opens the track and sets minBufferSize; write() queues samples; stop()
 * releases the track.
 */
public final class AudioPlayer {
    /**
     * Told about MediaPlayer playback of a saved recording: pause, progress in percent of the
     * duration, and completion.
     */
    public interface Listener {
        void onPause();

        void onProgress(int percent);

        void onPlaybackCompleted();
    }

    public static final int SAMPLE_RATE = 16000;

    public AudioTrack audioTrack;
    public volatile boolean playing;
    public volatile boolean paused;
    public int minBufferSize;

    public synchronized void start() {
        if (audioTrack == null) {
            minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build())
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setBufferSizeInBytes(minBufferSize)
                    .build();
        }
        audioTrack.play();
        playing = true;
        paused = false;
    }

    /** Queues length bytes of data starting at offset; blocks while the track's buffer is full. */
    public void write(int offset, int length, byte[] data) {
        AudioTrack track = audioTrack;
        if (track != null && playing) {
            track.write(data, offset, length);
        }
    }

    public synchronized void stop() {
        playing = false;
        paused = false;
        AudioTrack track = audioTrack;
        audioTrack = null;
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException e) {
                Logger.error("AudioPlayer", "stop error " + e.getMessage());
            }
            track.release();
        }
    }
}
