/*
 * Handles real-time speech recognition events for VoiceAssistantDialog. Each result with a
 * positive status sends its trimmed text to the UI thread. A status 2 result is first matched
 * against voice commands, and unmatched text goes out as a chat request whose reply
 * ChatCompletionCallback handles. The dialog's dismissed flag guards that request: it is set here
 * before the call is queued, and it is cleared by ChatCompletionCallback or by
 * DialogTaskRunnable's stop action. Status 3 and errors clear running and stopping so that
 * DialogTaskRunnable can start a new recognizer.
 */
package app.dialog;

import app.remote2.AzureApi;
import app.assistant.TaskMatcher;
import app.assistant.SingletonHolderH;
import app.util.AppUtils;
import app.util.Logger;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;

import java.util.ArrayList;
import java.util.List;

public final class ChatAsrCallback implements RTASRCallbacks {

    public final VoiceAssistantDialog fragment;

    public ChatAsrCallback(VoiceAssistantDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(RTASR.RtAsrError error, Object o) {
        Logger.debug("VoiceAssistantDialogFragment", "errorcode:" + error.getCode());
        Logger.debug("VoiceAssistantDialogFragment", "errortag:" + o);

        // 异常也终止会话
        fragment.running = false;
        // Clearing both flags lets DialogTaskRunnable's welcome action queue a new start, and lets
        // its start action create a new recognizer instead of skipping.
        fragment.stopping = false;
    }

    @Override
    public final void onResult(RTASR.RtAsrResult asrResult, Object o) {
        Logger.debug("VoiceAssistantDialogFragment", "-----------------------------------");
        Logger.debug("VoiceAssistantDialogFragment", "data:" + asrResult.getData());
        Logger.debug("VoiceAssistantDialogFragment", "RawResult:" + asrResult.getRawResult());
        Logger.debug("VoiceAssistantDialogFragment", "data status:" + asrResult.getStatus());
        Logger.debug("VoiceAssistantDialogFragment", "src:" + asrResult.getTransResult().getSrc());
        Logger.debug("VoiceAssistantDialogFragment", "dst:" + asrResult.getTransResult().getDst());
        Logger.debug("VoiceAssistantDialogFragment", "transstatus:" + asrResult.getTransResult().getStatus());
        Logger.debug("VoiceAssistantDialogFragment", "sid:" + asrResult.getSid());
        Logger.debug("VoiceAssistantDialogFragment", "tag:" + o);
        Logger.debug("VoiceAssistantDialogFragment", "-----------------------------------");

        int status = asrResult.getStatus();
        String data = asrResult.getData();

        // The shown text is updated for every positive status, including 2 and 3. Nothing is
        // posted when the trimmed text is null or empty, or once the dialog is no longer added.
        if (status > 0) {
            VoiceAssistantDialog fragment = this.fragment;
            if (fragment.isAdded()) {
                String normalizedText = AppUtils.trimLeadingPunctuation(data);
                if (!AppUtils.isNullOrEmpty(normalizedText)) {
                    fragment.requireActivity().runOnUiThread(new androidx.appcompat.app.n_2(this, 25, normalizedText));
                }

            }
        }
        // Only status 2 text goes on to command matching or chat. The trimmed text above is only
        // for display, so matching and the chat request use the raw data.
        if (status == 2) {
            // 优先检查命令
            TaskMatcher matcher = SingletonHolderH.instance;
            VoiceAssistantTask task = matcher.match(data);

            if (task == null) {
                VoiceAssistantDialog fragment = this.fragment;
                if (fragment.isAdded()) {
                    // A chat request is still pending, so this utterance is dropped rather than
                    // queued; at most one request is in flight at a time.
                    if (fragment.dismissed) {
                        Logger.error("VoiceAssistantDialogFragment", "session not finished");
                    } else {
                        fragment.dismissed = true;
                        // The request holds a fixed system message followed by the recognized text
                        // as the user message, so no earlier turns are sent.
                        List<ChatGptMessages> list = new ArrayList<>();
                        ChatGptMessages message = new ChatGptMessages(
                                "system", "You are a assistant."
                        );
                        ChatGptMessages message2 = new ChatGptMessages(
                                "user", data
                        );
                        list.add(message);
                        list.add(message2);

                        ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
                        requestBody.setMessages(list);

                        retrofit2.Call call = AzureApi.getAzureGptApi().chatCompletions("2024-02-15-preview", requestBody);
                        ChatCompletionCallback proxyCallback = new ChatCompletionCallback(fragment);
                        // enqueue runs the call asynchronously. ChatCompletionCallback clears
                        // dismissed on either outcome, which reopens the guard above.
                        call.enqueue(proxyCallback);
                    }
                }
            } else {
                // The matched task carries the full recognized text. Task code 5 closes the dialog
                // at once; any other code runs on the main thread one second later.
                task.setContent(data);

                // 获取任务的 TaskCode
                int taskCode = task.getTaskCode();

                // TaskCode 为 5 时直接关闭弹窗
                if (taskCode == 5) {
                    fragment.dismiss();
                } else {
                    fragment.mainHandler.postDelayed(new androidx.appcompat.app.n_2(this, 26, task), 1000L); // 否则延时执行任务
                }
            }

            // 重置自动关闭超时
            fragment.resetAutoCloseTimer();
        }

        // Status 3 ends the session. The auto-close timer reset above has already run for every
        // status 2 result, on both the command path and the chat path.
        if (status == 3) {
            fragment.running = false;
            fragment.stopping = false;
            Logger.info("VoiceAssistantDialogFragment", "isEnd");
        }
    }

    @Override
    public final void onBeginOfSpeech() {
    }

    @Override
    public final void onEndOfSpeech() {

    }
}
