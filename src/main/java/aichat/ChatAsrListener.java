package aichat;

import app.remote2.AzureApi;
import app.remote2.AzureGptApi;
import app.assistant.TtsManagerHolder;
import app.util.AppUtils;
import app.util.Logger;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for real-time speech recognition (ASR) events.
 *
 * <p>The implementation uses recognized speech to trigger a call to
 * the language model (LLM) through Azure ChatCompletions API.
 */
public final class ChatAsrListener implements RTASRCallbacks {

    /**
     * Shares its log tag with ChatCompletionCallback, so one filter shows both sides of a turn.
     */
    private static final String TAG = "AIChatCallModelImpl";

    /**
     * Reference to the outer model that owns this listener.
     */
    public final AiChatCallModelImpl model;

    /**
     * @param model the model instance which processes ASR and LLM events
     */
    public ChatAsrListener(AiChatCallModelImpl model) {
        this.model = model;
    }

    /**
     * Called when speech input begins. No action required.
     */
    @Override
    public void onBeginOfSpeech() {
    }

    /**
     * Called when ASR receives results. Processes recognized speech
     * and initiates a call to the language model if necessary.
     *
     * @param result ASR recognition result
     * @param o additional information (optional)
     */
    @Override
    public void onResult(RTASR.RtAsrResult result, Object o) {
        Logger.info(TAG, "-----------------------------------");
        Logger.info(TAG, "data:" + result.getData());
        Logger.info(TAG, "RawResult:" + result.getRawResult());
        Logger.info(TAG, "data status:" + result.getStatus());
        Logger.info(TAG, "src:" + result.getTransResult().getSrc());
        Logger.info(TAG, "dst:" + result.getTransResult().getDst());
        Logger.info(TAG, "transstatus:" + result.getTransResult().getStatus());
        Logger.info(TAG, "sid:" + result.getSid());
        Logger.info(TAG, "tag:" + o);
        Logger.info(TAG, "-----------------------------------");
        int status = result.getStatus();
        String data = result.getData();
        // Only a status-2 result with non-empty text during an active call starts a turn; other
        // statuses are only logged, apart from status 3 below.
        if (status == 2 && model.isAiCall && !AppUtils.isNullOrEmpty(data)) {
            // The input is skipped only when the service is bound, the record service exists and
            // it reports muted; otherwise it is treated as unmuted.
            boolean muted = model.serviceBound && model.recordService != null && model.recordService.isMute;
            if (!muted) {
                // Stop text-to-speech playback.
                TtsManagerHolder.instance.runOnExecutor(null);

                // Cancel any ongoing LLM call.
                model.cancelCurrentLLMCall();

                // Playback and the previous request are stopped before the running check, so a new
                // utterance interrupts the old answer. The trimmed text is both sent and stored.
                String question = AppUtils.trimLeadingPunctuation(data);
                // If a request is still marked running, this question is not sent, but it is still
                // added to the chat list below.
                if (model.isPlaying) {
                    Logger.warn(TAG, "session not finished");
                } else {
                    // Prevent concurrent conversation processing.
                    model.isPlaying = true;

                    // Prepare a list of prior messages to send as context.
                    List<ChatGptMessages> historyMsgs = new ArrayList<>();

                    // System message defining the assistant behavior.
                    ChatGptMessages systemMsg = new ChatGptMessages("system", "You are a assistant.");

                    // User's new question message.
                    ChatGptMessages userMsg = new ChatGptMessages("user", question);

                    // Add the system message first.
                    historyMsgs.add(systemMsg);

                    // Build conversation history for context from the last three items.
                    List<AIChatListItem> chatItems = model.chatHistory;
                    int size = chatItems.size();
                    // Takes at most the last three items: size 5 gives indices 2 to 4, size 2
                    // gives 0 to 1. The new question is not in the list yet, because it is added
                    // only after the request is built.
                    int from = Math.max(0, size - 3);
                    for (int i = from; i < size; i++) {
                        AIChatListItem item = chatItems.get(i);
                        // Role 0 is sent as "user"; any other role is sent as "assistant".
                        if (item.getRole() == 0) {
                            historyMsgs.add(new ChatGptMessages("user", item.getMsg()));
                        } else {
                            historyMsgs.add(new ChatGptMessages("assistant", item.getMsg()));
                        }
                    }

                    // Add the current user question at the end.
                    historyMsgs.add(userMsg);

                    // Prepare request body for Azure ChatCompletions API.
                    ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
                    requestBody.setMessages(historyMsgs);

                    // Send the chat request.
                    AzureGptApi client = AzureApi.getAzureGptApi();
                    // The call is kept on the model so the next utterance can cancel it.
                    model.currentCall = client.chatCompletions("2024-02-15-preview", requestBody);
                    model.currentCall.enqueue(new ChatCompletionCallback(model));
                }

                // Add the user's message to the chat list.
                AiChatCallModelImpl.addChatItem(model, 0, question);
            }
        }

        // If ASR reports "isEnd", reset session state.
        if (status == 3) {
            // Status 3 ends the session whether or not the checks above passed.
            model.isAiCall = false;
            model.isRecord = false;
            Logger.debug(TAG, "isEnd");
        }
    }

    /**
     * Called when ASR encounters an error.
     *
     * @param error error object
     * @param o additional information (optional)
     */
    @Override
    public void onError(RTASR.RtAsrError error, Object o) {
        Logger.info(TAG, "errorcode:" + error.getCode());
        Logger.info(TAG, "errortag:" + o);
        // An error ends the session the same way as status 3; llmRunning is left unchanged.
        model.isAiCall = false;
        model.isRecord = false;
    }

    /**
     * Called when speech input ends. No action required.
     */
    @Override
    public void onEndOfSpeech() {
    }

}
