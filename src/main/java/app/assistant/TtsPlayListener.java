/*
 * Receives the start and end of TTS playback, keyed by the request tag.
 */
package app.assistant;

//播放回调
public interface TtsPlayListener {
    void onPlayStart(String key);

    void onPlayEnd(String key);
}
