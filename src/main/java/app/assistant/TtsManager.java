/*
 * Plays text through the online TTS engine one request at a time. playTts takes audio focus,
 * starts the player and creates an OnlineTTS whose TtsSynthCallback writes the audio and later
 * calls finishPlayback. finishPlayback, engine errors and a failed start each stop the player,
 * release focus, clear playing and call playNext to take the next pendingQueue entry. The playing
 * flag and the onlineTts reference are the shared state: playing blocks overlap, and onlineTts
 * tells a live engine's callbacks from a stopped one's. Listeners hear start and end, either
 * globally or by tag.
 */
package app.assistant;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.text.TextUtils;

import app.language.LanguageNameResolver;
import app.util.AudioPlayer;
import app.util.AppUtils;
import app.util.Logger;

import com.iflytek.sparkchain.core.tts.OnlineTTS;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class TtsManager {
    private static final String TAG = "TTSManager";

    public OnlineTTS onlineTts;
    public volatile boolean playing;
    public final AudioPlayer playState = new AudioPlayer();
    public AudioManager audioManager;
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    public final LinkedList<TtsRequest> pendingQueue = new LinkedList<>();
    public AudioFocusRequest audioFocusRequest;
    public final CopyOnWriteArraySet<TtsPlayListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * One listener per tag, told only about its own tag, and also told about every end that stop
     * sends under TAG.
     */
    public final ConcurrentHashMap<String, TtsPlayListener> tagListeners = new ConcurrentHashMap<>();

    public TtsManager() {
        playState.playing = false;
        playState.paused = false;
        playState.minBufferSize = 0;
    }

    public synchronized void addListener(TtsPlayListener listener) {
        listeners.add(listener);
    }

    /**
     * Global listeners are told first, then the tag's own listener. Ending with TAG itself, as
     * stop does, also ends every tagged listener under its own key.
     */
    public synchronized void notifyPlayEnd(String tag) {
        Logger.debug(TAG, "notifyPlayEnd tag = " + tag);
        for (TtsPlayListener listener : listeners) listener.onPlayEnd(tag);
        TtsPlayListener tagListener = tagListeners.get(tag);
        if (tagListener != null) tagListener.onPlayEnd(tag);
        if (TAG.equals(tag)) {
            for (var entry : tagListeners.entrySet()) {
                entry.getValue().onPlayEnd(entry.getKey());
            }
        }
    }

    public synchronized void notifyPlayStart(String tag) {
        Logger.debug(TAG, "notifyPlayStart tag = " + tag);
        for (TtsPlayListener li : listeners) li.onPlayStart(tag);

        TtsPlayListener tagListener = tagListeners.get(tag);
        if (tagListener != null) tagListener.onPlayStart(tag);
    }

    /**
     * Does nothing while playing, for empty text, or when no speaker is found for plantCode; in
     * those cases no start or end is notified. Otherwise start is notified before synthesis, so
     * every started request gets a matching end from one of the cleanup paths.
     */
    public synchronized void playTts(int speed, String tag, String str, String plantCode) {
        String language = LanguageNameResolver.getSpeaker(plantCode);
        if (playing || TextUtils.isEmpty(str)) {
            Logger.error(TAG, "is TTS or text is null");
            return;
        }

        if (TextUtils.isEmpty(language)) {
            Logger.debug(TAG, "languageSpokesman is null");
            return;
        }
        requestAudioFocus();
        Logger.debug(TAG, "playTTS tranStr = " + str + " languageSpokesman = " + language);
        playState.start();
        // Set before aRun so callbacks and later calls see this request as active.
        playing = true;

        var tts = new OnlineTTS(language);
        this.onlineTts = tts;

        Logger.info(TAG, "TTS = " + tts);
        // The buffer size read after start() becomes the callback's chunk size; a size of zero
        // makes it write nothing.
        int minBufferSize = playState.minBufferSize;
        Logger.debug(TAG, "AudioPlayer getMinBufferSize " + minBufferSize);
        notifyPlayStart(tag);

        tts.registerCallbacks(new TtsSynthCallback(this, minBufferSize, tts, tag));
        // Asks for raw 16-bit linear PCM at 16000 Hz with pitch 50 at the given speed.
        tts.auf("audio/L16;rate=16000");
        tts.aue("raw");
        tts.pitch(50);
        tts.speed(speed);
        tts.bgs(0);
        Logger.debug(TAG, "tts.arun start");
        int ret = tts.aRun(str, tag);
        Logger.debug(TAG, "tts.arun ret:" + ret);
        // A non-zero return does the same cleanup as onError, releasing audio focus too. playing
        // must be false before playNext.
        if (ret != 0) {
            tts.stop();
            notifyPlayEnd(tag);
            playState.stop();
            if (audioManager != null && audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
            playing = false;
            playNext();
        }

    }

    /**
     * Always hands the request to the executor as a PendingTask in mode 1, even while something is
     * playing.
     */
    public synchronized void enqueueTts(String tag, String text, String languageCode) {
        executor.execute(new PendingTask(this, text, tag, languageCode, 1));

    }

    /**
     * Submits a mode 0 task only if idle at call time; playing may change before the task runs.
     */
    public synchronized void playTtsIfIdle(String tag, String text, String languageCode) {
        if (!playing) {
            executor.execute(new PendingTask(this, text, tag, languageCode, 0));

        }
    }

    /**
     * Takes the oldest queued request when idle; with playing set or an empty queue it only logs.
     * A request that fails to start calls playNext again from playTts, so failed requests drain
     * the queue one by one.
     */
    public synchronized void playNext() {
        if (playing || pendingQueue.isEmpty()) {
            Logger.error(TAG, "is TTS");
            return;
        }
        var pollFirst = pendingQueue.poll();
        if (pollFirst != null) {
            String tag = pollFirst.tag;
            String text = pollFirst.text;
            String languageCode = pollFirst.languageCode;
            playTts(pollFirst.speed, tag, text, languageCode);
        }

    }

    /**
     * Stops the request being spoken and drops the queued ones.
     */
    public synchronized void stop() {
        pendingQueue.clear();
        if (onlineTts != null) {
            onlineTts.stop();
            // Nulling the reference makes later callbacks from this engine return early in
            // finishPlayback and onError.
            onlineTts = null;
        }
        // Only an active request releases focus and sends an end, which goes out under TAG so all
        // tagged listeners hear it.
        if (playing) {
            playState.stop();
            if (audioManager != null && audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
            playing = false;
            notifyPlayEnd(TAG);
        }
    }

    /**
     * Ends the request the engine has finished: releases the engine, player and audio focus, then
     * starts the next queued request. A request stop() ended meanwhile is left alone: it must not end the
     * one now playing.
     */
    public synchronized void finishPlayback(OnlineTTS tts, String tag) {
        if (tts != onlineTts) return;
        tts.stop();
        notifyPlayEnd(tag);
        playState.stop();
        if (audioManager != null && audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        }
        playing = false;
        playNext();
    }

    public synchronized void removeListener(TtsPlayListener listener) {
        listeners.remove(listener);
    }

    /**
     * Builds a new focus request on each call, replacing the last one, so the abandon calls
     * release the newest. Without an app context nothing is requested and audioFocusRequest keeps
     * its old value. 1 is AUDIOFOCUS_REQUEST_GRANTED; a refused request is not logged and playback
     * goes on.
     */
    public void requestAudioFocus() {
        Context context = AppUtils.appContext;
        if (context != null) {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(new AudioFocusListener(1))
                    .build();
            int requestAudioFocus = audioManager.requestAudioFocus(audioFocusRequest);
            if (requestAudioFocus == 1) {
                Logger.debug(TAG, "Audio focus granted");
            }
        }

    }

    /**
     * Wraps the runnable in an n_2 built with this and 5, and runs it on the executor's one thread
     * in order with the other submitted work.
     */
    public void runOnExecutor(Runnable runnable) {
        var w = new androidx.appcompat.app.n_2(this, 5, runnable);
        executor.execute(w);
    }

}
