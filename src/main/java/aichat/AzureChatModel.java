/*
 * Keeps a chat transcript in memory, keyed by session id, and turns it into chat-completion
 * requests to the Azure GPT endpoint. The transcript is saved to shared preferences as JSON under
 * "ai_chat_cache", the same key that load reads and clear empties. ask enqueues an asynchronous
 * call whose AzureChatCompletionCallback receives this model and the sid. appendReply folds text
 * into the item with the same sid and pushes a fresh snapshot to listListener; load and clear
 * notify listListener the same way. ask sets the public busy flag, and no method in this class
 * clears it.
 */
package aichat;

import android.text.TextUtils;

import app.remote2.AzureApi;

import app.util.GsonHolder;
import app.util.PrefsHelper;
import app.viewmodel.AIChatStateDispatcher;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class AzureChatModel implements ChatSessionApi {

    /**
     * Insertion order is the chat order. Putting an existing sid again keeps its original
     * position, so repeated appends to one message never move it to the end.
     */
    public final LinkedHashMap<String, AIChatListItem> items = new LinkedHashMap<>();
    public AIChatStateDispatcher chatListener;
    public AIChatStateDispatcher listListener;
    public boolean busy = false;

    public AzureChatModel() {
    }

    @Override
    public void release() {
    }

    @Override
    public synchronized boolean ask(String sid, String text) {
        ArrayList<ChatGptMessages> list = new ArrayList<>();
        ChatGptMessages chatGptMessages = new ChatGptMessages("system", "You are a assistant.");
        ChatGptMessages chatGptMessages2 = new ChatGptMessages("user", text);
        list.add(chatGptMessages);

        // Only the last three cached items are sent as history
        List<AIChatListItem> values = new ArrayList<>(items.values());
        // Worked example: with 5 cached items the start index is 2, so items 2, 3 and 4 are sent.
        // With 2 items the index clamps to 0 and both are sent.
        final int historyStartIndex = Math.max(0, values.size() - 3);

        for (int i = historyStartIndex; i < values.size(); i++) {
            AIChatListItem item = values.get(i);
            // Role 0 is sent as "user"; every other role value is sent as "assistant".
            if (item.getRole() == 0) {
                list.add(new ChatGptMessages("user", item.getMsg()));
            } else {
                list.add(new ChatGptMessages("assistant", item.getMsg()));
            }
        }

        // The question is not stored in items here, so the history grows only through appendReply
        // or load.
        list.add(chatGptMessages2);

        final ChatCompletionsAzureRequestBody body = new ChatCompletionsAzureRequestBody();
        body.setMessages(list);
        // busy is raised before the call is enqueued, so isBusy already reports true when ask
        // returns.
        busy = true;
        // The second argument is a fixed api-version query value. The callback is given this model
        // and the sid so it can route the reply to this session.
        AzureApi.getAzureGptApi().chatCompletions("2024-02-15-preview", body)
                .enqueue(new AzureChatCompletionCallback(this, sid));
        return true;
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void save() {
        final List<AIChatListItem> values = new ArrayList<>(items.values());
        // With an empty transcript the method returns early and the stored JSON is left untouched.
        // Only clear wipes the stored value, by writing an empty string.
        if (values.isEmpty()) {
            return;
        }

        PrefsHelper.getInstance().putString("ai_chat_cache", GsonHolder.gson.toJson(values, new AiChatListTypeTokenAlt().getType()));
    }

    @Override
    public void appendReply(int role, final String sid, final String msg) {
        String appended = msg;
        AIChatListItem exist = items.get(sid);
        if (exist != null) {
            appended = exist.getMsg() + msg;
        }
        AIChatListItem item = new AIChatListItem(sid, role, appended);
        items.put(sid, item);
        // The listener receives a copied list, so later puts into the map don't change what it
        // already got.
        final List<AIChatListItem> values = new ArrayList<>(items.values());
        if (listListener == null) {
            return;
        }
        listListener.dispatch(values);
    }

    @Override
    public void load() {
        final String cache = PrefsHelper.getInstance().prefs.getString("ai_chat_cache", "");
        // A missing key and the empty string written by clear both skip loading.
        if (TextUtils.isEmpty(cache)) {
            return;
        }

        final List<AIChatListItem> fromJson = (List<AIChatListItem>) GsonHolder.gson.fromJson(cache, new AiChatListTypeToken().getType());
        // Loaded items are merged into the current map, not swapped in for it. A loaded item whose
        // sid already exists overwrites that entry in place.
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
        // Empties memory, then the stored cache, then dispatches an empty list so the listener's
        // view is emptied too.
        items.clear();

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
