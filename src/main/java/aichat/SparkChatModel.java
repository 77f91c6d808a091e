/*
 * Chat session backed by a SparkChain text-generation LLM, with the same in-memory transcript and
 * "ai_chat_cache" persistence as the Azure model. The constructor builds the LLM with a five-entry
 * window memory and registers a CallbackHub that holds this instance. ask starts an asynchronous
 * run tagged with the sid, and items is updated through appendReply. Conversation context sent to
 * the model lives in the SDK's memory, not in items, so clear resets both. ask, save, appendReply
 * and load lock on this; clear locks only around emptying the map.
 */
package aichat;

import android.text.TextUtils;

import app.assistant.SettingsHolder;
import app.callback.CallbackHub;
import app.util.GsonHolder;
import app.util.Logger;
import app.util.PrefsHelper;
import app.viewmodel.AIChatStateDispatcher;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.Memory;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.SimpleLocation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class SparkChatModel implements ChatSessionApi {

    public final LinkedHashMap<String, AIChatListItem> items = new LinkedHashMap<>();
    /**
     * Created once in the constructor; the model's context comes from its window memory, not from
     * items.
     */
    public final LLM llm;
    public AIChatStateDispatcher chatListener;
    public AIChatStateDispatcher listListener;
    public boolean busy = false;


    public SparkChatModel() {
        // The callback hub is registered before any ask can run, so even the first run has a
        // handler.
        CallbackHub chatCb = new CallbackHub(6, this);

        LLMConfig llmConfig = LLMConfig.builder()
                .domain("generalv3.5")
                .url("ws(s)://spark-api.xf-yun.com/v3.5/chat");

        // Memory.windowMemory(5) limits how much earlier conversation the SDK keeps for later
        // prompts.
        this.llm = LLMFactory.textGeneration(llmConfig, Memory.windowMemory(5));
        llm.registerLLMCallbacks(chatCb);
    }

    @Override
    public void release() {
        // Only stops the LLM; items and the stored cache are left as they are.
        final LLM mySparkLLM = llm;
        if (mySparkLLM != null) {
            mySparkLLM.stop();
        }
    }

    @Override
    public synchronized boolean ask(String sid, String text) {
        // busy is raised before arun so isBusy already sees it; it is reset here only when arun
        // fails to start.
        busy = true;
        // The location is read without a null check, so a null location throws before the LLM is
        // called.
        final SimpleLocation userLocation = SettingsHolder.settings.location;
        // The location text is built but not sent with the prompt
        new StringBuilder(" 当前位置：").append(userLocation.getAddressStr());
        // The sid is passed with the text. A non-zero return means the run did not start, and the
        // method returns false with busy cleared.
        final int ret = llm.arun(text, sid);
        if (ret != 0) {
            Logger.error("AIChatModelImplIf", "chat failed: " + ret);
            busy = false;
            return false;
        }
        return true;
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public synchronized void save() {
        // An empty transcript returns early and leaves the previously stored JSON in place.
        final List<AIChatListItem> values = new ArrayList<>(items.values());
        if (values.isEmpty()) {
            return;
        }

        // Uses a separate token class with the same List<AIChatListItem> type as load, so the
        // saved and loaded shapes match.
        PrefsHelper.getInstance().putString("ai_chat_cache", GsonHolder.gson.toJson(values, new SparkChatSaveToken().getType()));
    }

    @Override
    public void appendReply(int role, final String sid, final String msg) {
        // Called on the SDK's thread for answers and on the main thread for questions (see sendMessage).
        synchronized (this) {
        // Worked example: chunks "Hel" then "lo" for one sid give the stored message "Hello". The
        // new item replaces the old one and takes the role passed in this call.
        String appended = msg;
        AIChatListItem exist = items.get(sid);
        if (exist != null) {
            appended = exist.getMsg() + msg;
        }
        AIChatListItem item = new AIChatListItem(sid, role, appended);
        items.put(sid, item);
        // The listener gets a copied list, built while the lock is held, so it never sees a
        // half-updated map.
        final List<AIChatListItem> values = new ArrayList<>(items.values());
        if (listListener == null) {
            return;
        }
        listListener.dispatch(values);
        }
    }

    @Override
    public synchronized void load() {
        final String cache = PrefsHelper.getInstance().prefs.getString("ai_chat_cache", "");
        // Both a missing key and the empty string written by clear skip loading.
        if (TextUtils.isEmpty(cache)) {
            return;
        }

        final List<AIChatListItem> fromJson = (List<AIChatListItem>) GsonHolder.gson.fromJson(cache, new SparkChatLoadToken().getType());
        // Loaded items are merged into the map; a loaded sid that already exists overwrites its
        // entry in place.
        for (AIChatListItem item : fromJson) {
            items.put(item.getSid(), item);
        }
        final List<AIChatListItem> values = new ArrayList<>(items.values());
        if (listListener == null) {
            return;
        }
        listListener.dispatch(values);
    }

    @Override
    public void clear() {
        // The SDK history is cleared first; without this the next ask would still carry earlier
        // turns in the LLM memory even though the transcript is empty.
        if (llm != null) {
            llm.clearHistory();
        }

        // Only the map clear takes the lock; the preference write and the dispatch run outside it.
        synchronized (this) {
            items.clear();
        }
        PrefsHelper.getInstance().putString("ai_chat_cache", "");
        final List<AIChatListItem> values = new ArrayList<>();
        if (listListener == null) {
            return;
        }
        listListener.dispatch(values);
    }

    @Override
    public void setChatListener(AIChatStateDispatcher listener) {
        chatListener = listener;
    }

    @Override
    public AIChatListItem getItem(String sid) {
        // A null or empty sid returns null without a map lookup.
        if (TextUtils.isEmpty(sid)) {
            return null;
        }
        return items.get(sid);
    }

    @Override
    public void setListListener(AIChatStateDispatcher listener) {
        listListener = listener;
    }
}
