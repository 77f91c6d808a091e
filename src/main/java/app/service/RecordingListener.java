package app.service;

/**
 * AudioRecordService's client: gets each recorded audio chunk, and is told whenever recording
 * starts or stops and whenever it is muted or unmuted.
 */
public interface RecordingListener {
    void sendAudioChunk(byte[] data);

    void onRecordingStateChanged(boolean isRecording, boolean isMuted);
}
