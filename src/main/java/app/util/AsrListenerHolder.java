package app.util;

import android.media.AudioFormat;
import android.media.AudioRecord;

import app.tasks.TaskRunnable;

/**
 * Microphone source for the speech engines: start() records 16-bit PCM at 16000 Hz on its own
 * thread (TaskRunnable's recording loop) and hands each chunk to listener until recording is
 * cleared.
 */
public final class AsrListenerHolder {
    public static final int SAMPLE_RATE = 16000;

    public AudioRecord audioRecord;
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    /** Samples read per chunk; at least 640 (40 ms), never below the device's minimum buffer. */
    public int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 640);
    public Listener listener;
    /** Set by start(); clearing it ends the recording loop. */
    public volatile boolean recording;

    public synchronized void start() {
        if (recording) {
            return;
        }
        recording = true;
        // TaskRunnable's default kind is the recording loop for this holder.
        new Thread(new TaskRunnable(29, this), "AudioRecord").start();
    }
}
