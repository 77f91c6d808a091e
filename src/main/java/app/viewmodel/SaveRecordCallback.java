/*
 * Receives a result string, used as the saved file path, and persists a history entry built from
 * the owning view model's current data. Kind 0 expects a ConversationViewModel2 and builds a
 * CallTransInfoEntity from its chat items; any other kind expects a SummaryViewModel and builds a
 * RecordInfoEntity from its item and pending lists. Both serialize their list to JSON with Gson
 * and hand an InsertTask to the shared database executor, with a ResultDispatcher wrapping the
 * supplied callback to carry the outcome.
 */
package app.viewmodel;

import aichat.ResultCallback;

import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.util.GsonHolder;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.database.InsertTask;
import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.database.entity.RecordInfoEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public final class SaveRecordCallback implements ResultCallback {
    // 0 saves a call translation record, any other value saves a recording.
    public final int kind;
    /**
     * Cast to androidx.camera.lifecycle.c_2 in both branches, so callers must pass that type.
     */
    public final Object callback;
    public final String title;
    public final androidx.lifecycle.ViewModel owner;

    public SaveRecordCallback(androidx.lifecycle.ViewModel owner, String title, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.title = title;
        this.callback = callback;
    }

    @Override // aichat.ResultCallback
    public final void onResult(Object obj) {
        switch (this.kind) {
            default: {
                SummaryViewModel summaryViewModel = (SummaryViewModel) this.owner;
                androidx.camera.lifecycle.c_2 callbackHost = (androidx.camera.lifecycle.c_2) this.callback;
                String resultText = (String) obj;
                RecordInfoEntity recordInfoEntity = new RecordInfoEntity();
                recordInfoEntity.title = this.title;
                recordInfoEntity.addTime = System.currentTimeMillis();
                recordInfoEntity.duration = summaryViewModel.taskRunner.getElapsedTime();
                recordInfoEntity.filePath = resultText;
                ArrayList itemList = summaryViewModel.itemList;
                Type type = new RecordPartListTypeC().getType();
                recordInfoEntity.listData = GsonHolder.gson.toJson(itemList, type);
                StringBuilder textBuilder = new StringBuilder();
                ArrayList pendingList = summaryViewModel.pendingList;
                int size = pendingList.size();
                // Recognized text is joined without separators, e.g. pending data "Hello" and
                // "world" gives "Helloworld".
                for (int i = 0; i < size; i++) {
                    textBuilder.append(((RTASRData) pendingList.get(i)).getData());
                }
                recordInfoEntity.textData = textBuilder.toString();
                recordInfoEntity.lang = summaryViewModel.title;
                FeatureDatabaseExecutor repository = DatabaseHolder.instance;
                ResultDispatcher dispatcher = new ResultDispatcher(6, callbackHost);
                FeatureDatabaseExecutor.executor.execute(new InsertTask(repository, dispatcher, recordInfoEntity, 3));
                // The lists are cleared only after their contents were copied into the entity as a
                // JSON string and text, so the queued insert is unaffected; an empty copy is then
                // posted so observers see the cleared state.
                itemList.clear();
                pendingList.clear();
                summaryViewModel.getSummaryLiveData().postValue(new ArrayList(itemList));
                return;
            }
            case 0: {
                ConversationViewModel2 conversationViewModel = (ConversationViewModel2) this.owner;
                androidx.camera.lifecycle.c_2 callbackHost = (androidx.camera.lifecycle.c_2) this.callback;
                String resultText = (String) obj;
                CallTransInfoEntity callTransInfoEntity = new CallTransInfoEntity();
                callTransInfoEntity.title = this.title;
                callTransInfoEntity.addTime = System.currentTimeMillis();
                // This branch records no duration or languages, only title, time, file path and
                // the chat contents.
                callTransInfoEntity.duration = 0L;
                callTransInfoEntity.filePath = resultText;
                callTransInfoEntity.langOur = null;
                callTransInfoEntity.langOther = null;
                Collection values = conversationViewModel.chatItems.values();
                Type type = new ChatListTypeTokenA().getType();
                callTransInfoEntity.listData = GsonHolder.gson.toJson(values, type);
                StringBuilder textBuilder = new StringBuilder();
                // Each line is prefixed by role: Role.A contributes its source text, every other
                // role its translation, so an A item "Hi" followed by a B item translated "Hola"
                // yields "A: Hi", newline, "B: Hola", newline; the chat map is left intact.
                for (ChatListItem chatListItem : (Collection<ChatListItem>) values) {
                    if (chatListItem.getRole() == Role.A) {
                        textBuilder.append("A: ");
                        textBuilder.append(chatListItem.getSrc());
                        textBuilder.append("\n");
                    } else {
                        textBuilder.append("B: ");
                        textBuilder.append(chatListItem.getTrans());
                        textBuilder.append("\n");
                    }
                }
                callTransInfoEntity.textData = textBuilder.toString();
                FeatureDatabaseExecutor repository = DatabaseHolder.instance;
                ResultDispatcher dispatcher = new ResultDispatcher(3, callbackHost);
                FeatureDatabaseExecutor.executor.execute(new InsertTask(repository, dispatcher, callTransInfoEntity, 1));
                return;
            }
        }
    }
}
