/*
 * Receives the result of one chat-completion request, identified by requestId. Both outcomes first
 * clear model.busy, so the model accepts a new question whether the call worked or not. On a
 * successful HTTP response it takes the first choice's message content and removes the pending
 * item for that id. It then adds the reply through appendReply with role 1 and notifies
 * chatListener with the id.
 */
package aichat;

import android.text.TextUtils;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import app.util.Logger;
import app.viewmodel.AIChatStateDispatcher;

import java.util.List;

public final class AzureChatCompletionCallback implements retrofit2.Callback<ChatGptCompletionsResponse> {
    private static final String TAG = "AIChatModelImplGptAzure";

    public final AzureChatModel model;
    public final String requestId;

    public AzureChatCompletionCallback(AzureChatModel model, String requestId) {
        this.model = model;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(retrofit2.Call<ChatGptCompletionsResponse> call, retrofit2.Response<ChatGptCompletionsResponse> response) {
        final AzureChatModel model = this.model;
        model.busy = false;

        // isSuccessful covers HTTP status 200 to 299; any other status only logs, and the item
        // under requestId stays in model.items.
        if (response.raw().isSuccessful()) {
            ChatGptCompletionsResponse chatGptCompletionsResponse = response.body();
            Logger.debug(TAG, "ChatGptCompletionsResponse " + chatGptCompletionsResponse);
            if (null != chatGptCompletionsResponse) {
                List<ChatGptCompletionsResponse.Choices> choices = chatGptCompletionsResponse.getChoices();
                // Only the first choice is read; a null body, empty choices, or null message or
                // content drops the reply without notifying anyone.
                if (null != choices && !choices.isEmpty()) {
                    ChatGptCompletionsResponse.Choices choice = choices.get(0);
                    ChatGptMessages message = choice.getMessage();
                    if (null != message) {
                        String content = message.getContent();
                        Logger.debug(TAG, "content " + content);
                        if (null != content) {
                            final String requestId = this.requestId;
                            // The entry under this id is removed before appendReply runs, so the
                            // reply is added to items that no longer hold it.
                            model.items.remove(requestId);
                            model.appendReply(1, requestId, content);
                            // An empty id still stores the reply, but no notification is sent.
                            if (!TextUtils.isEmpty(requestId)) {
                                AIChatStateDispatcher listener = model.chatListener;
                                if (null != listener) {
                                    listener.dispatch(requestId);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Logger.error(TAG, "response failed");
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ChatGptCompletionsResponse> call, Throwable t) {
        Logger.error(TAG, "chatCompletions onFailure " + t.getMessage());
        // Retrofit also lands here on cancellation; only busy is reset, and items is left
        // unchanged.
        model.busy = false;
    }
}
