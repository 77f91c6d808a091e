/*
 * Receives the reply to the chat request sent by ChatAsrCallback and speaks it. Both outcomes
 * first clear the dialog's dismissed flag, so the next final recognition result may send a new
 * request. Only the first choice's message content is used, and only nonempty content is queued
 * for speech and resets the dialog's auto-close timer.
 */
package app.dialog;

import app.assistant.TtsManagerHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.call.TaskDispatcher;
import app.util.AppUtils;
import app.util.Logger;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import java.util.List;

public final class ChatCompletionCallback implements Callback {

    public final VoiceAssistantDialog fragment;

    public ChatCompletionCallback(VoiceAssistantDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Logger.error("VoiceAssistantDialogFragment", "startChat onFailure " + t.getMessage());
        // A failed request still releases the guard, so a network error does not block later
        // chats.
        fragment.dismissed = false;
    }

    @Override
    public final void onResponse(Call call, Response dispatcher) {
        VoiceAssistantDialog fragment = this.fragment;
        fragment.dismissed = false;
        // A non-successful HTTP response only logs; the body is read and cast only on success.
        if (dispatcher.isSuccessful()) {
            ChatGptCompletionsResponse response = (ChatGptCompletionsResponse) dispatcher.body();
            Logger.debug("VoiceAssistantDialogFragment", "startChat " + response);
            if (response == null) {
                Logger.error("VoiceAssistantDialogFragment", "startChat response error");
            } else {
                List<ChatGptCompletionsResponse.Choices> choices = response.getChoices();
                if (choices != null && !choices.isEmpty()) {
                    // Any further choices are ignored.
                    ChatGptMessages messages = choices.get(0).getMessage();
                    if (messages == null) {
                        Logger.error("VoiceAssistantDialogFragment", "startChat messages error");
                    } else {
                        String content = messages.getContent();

                        Logger.debug("VoiceAssistantDialogFragment", "startChat content " + content);
                        if (!AppUtils.isNullOrEmpty(content)) {
                            // Speech is queued with the language "cn" whatever the reply's
                            // language. The timer reset restarts the close countdown once a reply
                            // has arrived.
                            TtsManagerHolder.instance.enqueueTts("VoiceAssistantDialogFragment", content, "cn");

                            fragment.resetAutoCloseTimer();
                        }

                    }
                } else {
                    Logger.error("VoiceAssistantDialogFragment", "startChat choices error");
                }
            }
        } else {
            Logger.error("VoiceAssistantDialogFragment", "startChat response failed");
        }
    }
}
