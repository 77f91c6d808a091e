package app.util;

/**
 * Receives the microphone stream of an AsrListenerHolder: onStart when recording begins, each
 * chunk of little-endian 16-bit PCM with its valid byte count, its volume in dB, then onStop.
 */
public interface Listener {
    void onStart();

    void onAudioData(int length, byte[] data);

    void onVolumeChanged(double volume);

    void onStop();
}
