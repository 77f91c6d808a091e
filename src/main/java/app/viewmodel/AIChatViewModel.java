/*
 * Holds the AI chat screen's chat store, its speech recognition session and the one TTS playback
 * in progress. For overseas servers it picks the Azure-backed store with ASR mode 1, and otherwise
 * the Spark store with mode 0.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.assistant.SettingsHolder;
import app.assistant.TtsManagerHolder;

import aichat.AsrSession;
import aichat.AzureChatModel;
import aichat.ChatSessionApi;
import aichat.SparkChatModel;

import app.util.Logger;

public class AIChatViewModel extends ViewModel {
    public MutableLiveData stateLive;
    public MutableLiveData playingLive;
    public MutableLiveData volumeLive;
    public MutableLiveData errorLive;
    public final Object lock = new Object();
    public final ChatSessionApi chatStore;
    public final AsrSession engine;
    /**
     * Marked volatile so readers outside lock see the latest player; stopPlay reads and clears it
     * under lock.
     */
    public volatile PlaybackListener currentPlayer = null;

    public AIChatViewModel() {
        if (SettingsHolder.settings.overseasServer) {
            chatStore = new AzureChatModel();
            engine = new AsrSession(1);
        } else {
            chatStore = new SparkChatModel();
            engine = new AsrSession(0);
        }
    }

    @Override
    public final void onCleared() {
        chatStore.release();
        stopPlay(null);
    }

    public final void release() {
        engine.stop();
    }

    /**
     * If a player is active, its onPlayEnd is called and afterStop is handed to the TTS executor
     * before the player is cleared. With no player, afterStop runs at once on the calling thread,
     * still inside the lock.
     */
    public final void stopPlay(Runnable afterStop) {
        synchronized (lock) {
            if (currentPlayer != null) {
                PlaybackListener player = currentPlayer;
                Logger.info("AIChatViewModel", "stopPlay--->" + (String) player.itemId);
                player.onPlayEnd("AIChatViewModel");
                TtsManagerHolder.instance.runOnExecutor(afterStop);
                currentPlayer = null;
            } else if (afterStop != null) {
                afterStop.run();
            }
        }
    }
}
