package app.util;

/**
 * Receives a recorder's output: each recorded buffer with its type, the input volume, and pause
 * and resume of the recording.
 */
public interface AudioRecordListener {

    void sendAudio(int type, byte[] data);

    void onVolumeChanged(double volume);

    void onPause();

    void onResume();
}
