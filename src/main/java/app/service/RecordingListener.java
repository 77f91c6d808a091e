package app.service;

/**
 * Told by AudioRecordService whenever recording starts or stops and whenever it is muted or unmuted.
 */
public interface RecordingListener {
    void onRecordingStateChanged(boolean isRecording, boolean isMuted);
}
