package callbacks;

/**
 * Told when the recorder starts and stops capturing audio.
 */
public interface RecordStateListener {
    void onRecordStarted();

    void onRecordStopped();
}
