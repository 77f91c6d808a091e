package app.assistant;

// Queued TTS request, played by TtsManager.playNext
public final class TtsRequest {
    /**
     * Each field goes unchanged to playTts, which resolves languageCode to a speaker.
     */
    public String tag;
    public String text;
    public String languageCode;
    public int speed;
}
