/*
 * Receives TTS start and end events for one transcript item and updates that item's playing flag
 * in the view model that owns it. kind selects the owner and must match the constructor used. Kind
 * 0 comes from the AIChatViewModel constructor, which keeps the model behind a weak reference and
 * the item as an id. Kind 1 expects a ConversationViewModel, and any other kind expects a
 * VoiceTransViewModel. The utterance id passed to the callbacks is not consulted.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatListItem;

import app.assistant.TtsManager;
import app.assistant.TtsManagerHolder;
import app.assistant.TtsPlayListener;
import app.util.Logger;

import aichat.ChatSessionApi;

import java.lang.ref.WeakReference;

public final class PlaybackListener implements TtsPlayListener {
    public final Object itemId;
    public final Object target;
    public final int kind;

    public PlaybackListener(ViewModel viewModel, ChatListItem item, int kind) {
        this.kind = kind;
        target = viewModel;
        itemId = item;
    }

    public PlaybackListener(AIChatViewModel viewModel, String id) {
        kind = 0;
        // The weak reference lets the chat model be collected while TTS still holds this listener;
        // once it is cleared, notifications do nothing.
        target = new WeakReference<>(viewModel);
        itemId = id;
    }

    public void notifyPlayStateChanged(boolean isPlaying) {
        String id = (String) itemId;
        Logger.info("AIChatViewModel", "notifyPlayStateChanged isPlaying = " + isPlaying + " --->" + id);
        AIChatViewModel viewModel = ((WeakReference<AIChatViewModel>) target).get();
        ChatSessionApi store = (viewModel == null) ? null : viewModel.chatStore;
        MutableLiveData live = (viewModel == null) ? null : viewModel.playingLive;
        AIChatListItem item = (store != null) ? store.getItem(id) : null;
        // Posting only when the flag differs avoids repeated updates, for example a second
        // onPlayStart for an item already marked playing.
        if (live != null && item != null && item.isPlaying() != isPlaying) {
            item.setPlaying(isPlaying);
            live.postValue(item);
        }
    }

    public void startPlay() {
        String id = (String) itemId;
        Logger.info("AIChatViewModel", "startPlay--->" + id);
        AIChatViewModel viewModel = ((WeakReference<AIChatViewModel>) target).get();
        ChatSessionApi store = (viewModel == null) ? null : viewModel.chatStore;
        AIChatListItem item = (store != null) ? store.getItem(id) : null;
        // A missing item means nothing is queued and the listener is never registered.
        if (item == null) {
            return;
        }
        TtsManager ttsManager = TtsManagerHolder.instance;
        ttsManager.addListener(this);
        ttsManager.enqueueTts("AIChatViewModel", item.getMsg(), "cn");
    }

    @Override
    public final void onPlayStart(String utteranceId) {
        switch (kind) {
            case 1:
                ((ConversationViewModel) target).updatePlaying(((ChatListItem) itemId).getId(), true);
                return;
            case 0:
                Logger.info("AIChatViewModel", "onPlayStart--->" + (String) itemId);
                notifyPlayStateChanged(true);
                return;
            default:
                ((VoiceTransViewModel) target).updatePlaying(((ChatListItem) itemId).getId(), true);
        }
    }

    @Override
    public final void onPlayEnd(String utteranceId) {
        // Every kind unregisters this listener from TtsManager before the playing flag is cleared;
        // kind 0 also logs the end.
        switch (kind) {
            case 1:
                TtsManagerHolder.instance.removeListener(this);
                ((ConversationViewModel) target).updatePlaying(((ChatListItem) itemId).getId(), false);
                return;
            default:
                TtsManagerHolder.instance.removeListener(this);
                ((VoiceTransViewModel) target).updatePlaying(((ChatListItem) itemId).getId(), false);
                return;
            case 0:
                Logger.info("AIChatViewModel", "onPlayEnd--->" + (String) itemId);
                TtsManager ttsManager = TtsManagerHolder.instance;
                ttsManager.removeListener(this);
                notifyPlayStateChanged(false);
        }
    }
}
