package aichat;

import app.assistant.TtsManagerHolder;
import app.util.AppUtils;
import app.util.Logger;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import java.util.List;

/**
 * Callback that receives results from Azure Chat Completions API.
 *
 * <p>If the response contains a valid message and the speaker is enabled,
 * the content is spoken using TTS and added to the chat list.
 */
public final class ChatCompletionCallback implements retrofit2.Callback<ChatGptCompletionsResponse> {

    private static final String TAG = "AIChatCallModelImpl";

    /**
     * Reference to the model that owns this callback.
     */
    public final AiChatCallModelImpl model;

    /**
     * @param model the model instance that processes chat results
     */
    public ChatCompletionCallback(AiChatCallModelImpl model) {
        this.model = model;
    }

    /**
     * Called when the chat completion request fails.
     * Resets the LLM call state.
     *
     * @param call the original HTTP call
     * @param throwable the error that occurred
     */
    @Override
    public void onFailure(retrofit2.Call<ChatGptCompletionsResponse> call, Throwable throwable) {
        // Cancelled and failed calls differ only in the log line; both clear llmRunning and
        // llmCall.
        if (call.isCanceled()) {
            Logger.info(TAG, "LLM call was cancelled");
        } else {
            Logger.warn(TAG, "startChat onFailure " + throwable.getMessage());
        }
        model.isPlaying = false;
        model.currentCall = null;
    }

    /**
     * Called when a chat response is received from Azure API.
     * Extracts the message content and speaks it via TTS if valid.
     *
     * @param call the original HTTP call
     * @param taskDispatcher the result containing API response data
     */
    @Override
    public void onResponse(retrofit2.Call<ChatGptCompletionsResponse> call, retrofit2.Response<ChatGptCompletionsResponse> taskDispatcher) {
        boolean canceled = call.isCanceled();
        if (canceled) {
            // A cancelled response only resets llmRunning; llmCall is left as it is.
            Logger.info(TAG, "LLM call was cancelled");
            model.isPlaying = false;
        } else {
            if (taskDispatcher.raw().isSuccessful()) {
                ChatGptCompletionsResponse response = taskDispatcher.body();
                Logger.info(TAG, "startChat " + response);
                // Each early return below resets llmRunning but leaves llmCall set.
                if (response == null) {
                    Logger.warn(TAG, "startChat response error");
                    model.isPlaying = false;
                    return;
                }
                List<ChatGptCompletionsResponse.Choices> choices = response.getChoices();
                if (choices == null || choices.isEmpty()) {
                    Logger.warn(TAG, "startChat choices error");
                    model.isPlaying = false;
                    return;
                }
                // Only the first choice is used; any further choices are ignored.
                ChatGptCompletionsResponse.Choices choiceMsg = choices.get(0);
                ChatGptMessages messages = choiceMsg.getMessage();
                if (messages == null) {
                    Logger.warn(TAG, "startChat messages error");
                    model.isPlaying = false;
                    return;
                }
                String content = messages.getContent();
                Logger.info(TAG, "startChat content " + content);
                // The reply is spoken and added to the chat list only when it is non-empty and the
                // speaker is enabled. With the speaker off, the reply is not stored either.
                if (!AppUtils.isNullOrEmpty(content) && model.autoMuteMic) {
                    TtsManagerHolder.instance.enqueueTts(TAG, content, model.translateTgt);
                    AiChatCallModelImpl.addChatItem(model, 1, content);
                }
            } else {
                Logger.warn(TAG, "startChat response failed");
            }
            // Reached both after a reply is handled or skipped and after a non-successful result.
            model.isPlaying = false;
            model.currentCall = null;
        }
    }

}
