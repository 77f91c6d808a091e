/*
 * Drives image generation through one LLM and keeps the conversation as chat items keyed by sid.
 * ask passes a query to llm.arun, and the callback dispatcher registered on the LLM is built
 * around this object. appendReply and upsertChatItem update the map and post a fresh list to the
 * presenter's statusLive. load, save and clear move the same map to and from the preference key
 * ai_draw_cache as Gson JSON. Nothing is posted until setChatListener has supplied a presenter.
 */
package aichat;

import android.text.TextUtils;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMFactory;
import com.selviro.ai.data.AIChatListItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import callbacks.CallbackDispatcher;
import app.util.GsonHolder;
import app.util.Logger;
import app.util.PrefsHelper;
import app.viewmodel.AsrForwarder;

public final class AIDrawModelImpl implements ChatEngine {
    /**
     * Insertion-ordered, so the posted list keeps each sid where it first appeared: adding a, then
     * b, then updating a still yields [a, b].
     */
    public final LinkedHashMap<String, AIChatListItem> chatItems = new LinkedHashMap<>();
    public AsrForwarder presenter;
    public final LLM llm;
    public boolean chatting = false;

    public AIDrawModelImpl() {
        // The dispatcher gets this model so the LLM's callbacks can reach it; the generated image
        // size is fixed at 1024 by 1024.
        CallbackDispatcher callback = new CallbackDispatcher(9, this);
        this.llm = LLMFactory.imageGeneration(1024, 1024);
        this.llm.registerLLMCallbacks(callback);

    }

    @Override
    public void setChatListener(AsrForwarder listener) {
        this.presenter = listener;
    }

    @Override
    public final synchronized boolean ask(String sid, String query) {
        if (this.llm == null) {
            Logger.error("AIDrawModelImplIf", "startChat failed,please setLLMConfig before!");
            return false;
        } else if (this.chatting) {
            Logger.error("AIDrawModelImplIf", "isChatting");
            return false;
        } else if (query != null && !TextUtils.isEmpty(query)) {
            Logger.info("AIDrawModelImplIf", "用户输入：" + query);
            // Set before arun and reset only when arun returns nonzero, so after a successful call
            // chatting stays true and later asks return false while it remains set.
            this.chatting = true;
            int ret = this.llm.arun(query, sid);
            if (ret != 0) {
                Logger.error("AIDrawModelImplIf", "draw chat failed:\n" + ret);
                this.chatting = false;
                return false;
            }

            this.chatting = true;
            return true;
        } else {
            Logger.error("AIDrawModelImplIf", "param");
            return false;
        }
    }

    /**
     * Creates the item for a new sid or reuses the stored one. The type argument only counts at
     * creation, because the type is then set from imgUri: an empty path gives 0 with text only, a
     * non-empty one gives 1 and also records the file path.
     */
    public final void upsertChatItem(int type, String sid, String msg, String imgUri) {
        AIChatListItem item = chatItems.get(sid);
        if (item == null) {
            item = new AIChatListItem(sid, type, msg);
        }
        if (TextUtils.isEmpty(imgUri)) {
            item.setType(0);
            item.setMsg(msg);
        } else {
            item.setType(1);
            item.setMsg(msg);
            item.setFilePath(imgUri);
        }

        chatItems.put(sid, item);
        // Copies the values into a new list, so later puts don't change the list already posted.
        List<AIChatListItem> itemList = new ArrayList<>(chatItems.values());
        AsrForwarder p0 = this.presenter;
        if (p0 != null) {
            p0.owner.statusLive.postValue(itemList);
        }
    }

    @Override
    public void appendReply(int type, String sid, String msg) {
        // Passes an empty image path, so replies always land as type 0 text items.
        upsertChatItem(type, sid, msg, "");
    }

    @Override
    public void load() {
        // Merges the cached list into the map without clearing it first, so an item whose sid is
        // already present or repeats in the cache replaces the earlier one. Nothing is posted when
        // the cache is empty.
        String json = PrefsHelper.getInstance().prefs.getString("ai_draw_cache", "");
        if (!TextUtils.isEmpty(json)) {
            Type listType = new ChatListTypeToken().getType();
            List<AIChatListItem> itemList = (List<AIChatListItem>) GsonHolder.gson.fromJson(json, listType);
            Iterator iterator = itemList.iterator();
            while (iterator.hasNext()) {
                AIChatListItem item = (AIChatListItem) iterator.next();
                this.chatItems.put(item.getSid(), item);
            }

            List<AIChatListItem> items = new ArrayList(chatItems.values());

            AsrForwarder presenter = this.presenter;
            if (presenter != null) {
                presenter.owner.statusLive.postValue(items);
            }
        }
    }

    @Override
    public void clear() {
        // Empties the map, the cache, the shown list and the LLM history together, so none of them
        // can bring old items back.
        this.chatItems.clear();
        // A blank cache makes the next load skip parsing.
        PrefsHelper.getInstance().putString("ai_draw_cache", "");
        List<AIChatListItem> items = new ArrayList();
        AsrForwarder presenter = this.presenter;
        if (presenter != null) {
            presenter.owner.statusLive.postValue(items);
        }

        LLM llm_ = this.llm;
        if (llm_ != null) {
            llm_.clearHistory();
        }
    }

    @Override
    public void save() {
        List<AIChatListItem> items = new ArrayList(chatItems.values());
        // An empty map is never written, so only clear's own blank write empties the cache.
        if (items.isEmpty()) {
            return;
        }
        PrefsHelper prefs = PrefsHelper.getInstance();
        Type listType = new ChatListTypeTokenAlt().getType();
        prefs.putString("ai_draw_cache", GsonHolder.gson.toJson(items, listType));
    }

    @Override
    public void release() {
        // Stops the LLM's current work; chatting and the stored items are left as they are.
        LLM llm_ = this.llm;
        if (llm_ == null) {
            Logger.error("AIDrawModelImplIf", "startChat failed,please setLLMConfig before!");
        } else {
            llm_.stop();
        }

    }

    @Override
    public boolean isBusy() {
        return this.chatting;
    }

}
