/*
 * Turns conversation engine results into ConversationViewModel updates, with kind choosing the
 * role. Kind 0 takes RTASRData recognition results and merges them, keyed by sid, into the view
 * model's insertion-ordered itemsById map, posting a fresh list snapshot to listLive after each
 * change; any other kind takes Double levels and posts them to dataLive. A finished segment can
 * also be spoken through the shared TtsManager.
 */
package app.viewmodel;

import android.text.TextUtils;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RTASRData;

import aichat.ResultCallback;

import app.assistant.SettingsHolder;
import app.assistant.TtsManager;
import app.assistant.TtsManagerHolder;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ConvResultCallback implements ResultCallback {
    // 0 handles recognition results, any other value handles level updates.
    public final int kind;
    public final ConversationViewModel viewModel;

    public ConvResultCallback(ConversationViewModel conversationViewModel, int kind) {
        this.kind = kind;
        this.viewModel = conversationViewModel;
    }

    @Override // aichat.ResultCallback
    public final void onResult(Object obj) {
        switch (this.kind) {
            default: {
                Double level = (Double) obj;
                ConversationViewModel conversationViewModel = this.viewModel;
                // The level LiveData is created on the first level result, and at that point a
                // kind-1 instance of this class becomes the engine's complete callback, so its
                // results also land in this branch.
                if (conversationViewModel.dataLive == null) {
                    conversationViewModel.dataLive = new androidx.lifecycle.MutableLiveData();
                    conversationViewModel.engine.setCompleteCallback(new ConvResultCallback(conversationViewModel, 1));
                }
                conversationViewModel.dataLive.postValue(level);
                return;
            }
            case 0: {
                RTASRData data = (RTASRData) obj;
                String pid = data.getSid();
                String srcText = data.getData();
                String srcLang = data.getSrcLang();
                String trans = data.getTransData();
                String transLang = data.getTransLang();
                Role role = Role.valueOf(data.getTag());
                int dataState = data.getDataState();
                int tranState = data.getTranState();
                ConversationViewModel conversationViewModel = this.viewModel;
                LinkedHashMap items = conversationViewModel.itemsById;
                // Results without a sid are dropped, and so are results with neither source nor
                // translated text unless dataState is 3; empty src, empty trans and dataState 2
                // returns without touching the map.
                if (!TextUtils.isEmpty(pid) && role != null) {
                    if (!(!TextUtils.isEmpty(srcText) || !TextUtils.isEmpty(trans) || dataState == 3)) {
                        return;
                    }
                    // Appends the source fragment to an existing item, e.g. "Good" plus " morning"
                    // gives "Good morning", or starts a new item with an empty translation; put on
                    // an existing key keeps its first-arrival position in the LinkedHashMap.
                    if (dataState == 2) {
                        ChatListItem item = (ChatListItem) items.get(pid);
                        if (item != null) {
                            item.setSrc(item.getSrc() + srcText);
                        } else {
                            item = new ChatListItem(pid, srcText, srcLang, "", transLang, role, System.currentTimeMillis());
                        }
                        items.put(pid, item);
                        // A new ArrayList is posted instead of the live values view, so observers
                        // get a snapshot that later merges do not change.
                        conversationViewModel.listLive.postValue(new ArrayList(items.values()));
                    }
                    // Independent of the source branch, so one result can update both texts and
                    // post twice; only a newly created item has leading punctuation trimmed from
                    // its translation.
                    if (tranState == 2) {
                        ChatListItem item = (ChatListItem) items.get(pid);
                        if (item != null) {
                            item.setTrans(item.getTrans() + trans);
                        } else {
                            String transText = AppUtils.trimLeadingPunctuation(trans);
                            item = new ChatListItem(pid, "", srcLang, transText, transLang, role, System.currentTimeMillis());
                        }
                        items.put(pid, item);
                        conversationViewModel.listLive.postValue(new ArrayList(items.values()));
                    }
                    // Speak the finished translation when automatic playback is on.
                    if (dataState == 3 && SettingsHolder.settings.debugEnabled) {
                        // Playback needs an item already in the map with a non-empty translation;
                        // otherwise the method returns silently.
                        ChatListItem item = TextUtils.isEmpty(pid) ? null : (ChatListItem) items.get(pid);
                        if (item == null) return;
                        String translation = item.getTrans();
                        if (AppUtils.isNullOrEmpty(translation)) return;
                        TtsManager ttsManager = TtsManagerHolder.instance;
                        // The listener is registered before the play request and is tied to this
                        // item and view model.
                        ttsManager.addListener(new PlaybackListener(conversationViewModel, item, 1));
                        ttsManager.playTtsIfIdle("ConvTransViewModel", translation, item.getTransLang());
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
