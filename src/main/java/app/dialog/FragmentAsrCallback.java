/*
 * Handles real-time speech recognition events for VoiceAssistantDialogFragment, using the
 * fragment's SparkChain LLM for chat. Each positive-status result shows its trimmed text on the UI
 * thread. A status 2 result that arrives while listening is matched against voice commands first,
 * and unmatched text is sent to the LLM behind a fixed instruction prefix. The fragment's
 * sessionActive flag blocks new chat requests while it is set, and requestId numbers each request.
 * Status 3 and errors clear listening and asrRunning, which also makes this callback ignore later
 * status 2 results.
 */
package app.dialog;

import android.text.TextUtils;

import app.assistant.SettingsHolder;
import app.assistant.TaskMatcher;
import app.assistant.SingletonHolderH;
import app.util.AppUtils;
import app.util.Logger;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.data.VoiceAssistantTask;

public final class FragmentAsrCallback implements RTASRCallbacks {

    public final VoiceAssistantDialogFragment fragment;

    public FragmentAsrCallback(VoiceAssistantDialogFragment fragment) {
        this.fragment = fragment;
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

        // Display runs for every positive status; text that trims to null or empty is not posted.
        if (status > 0) {
            VoiceAssistantDialogFragment fragment = this.fragment;
            if (fragment.isAdded()) {
                String normalizedText = AppUtils.trimLeadingPunctuation(data);
                if (!AppUtils.isNullOrEmpty(normalizedText)) {
                    fragment.requireActivity().runOnUiThread(new androidx.appcompat.app.n_2(this, 23, normalizedText));
                }
            }
        }

        // listening is cleared by stopAsr, by status 3 and by onError, so a final result that
        // arrives after any of these is neither matched nor sent to chat.
        if (status == 2 && fragment.listening) {
            // 优先检查命令
            TaskMatcher matcher = SingletonHolderH.instance;
            VoiceAssistantTask task = matcher.match(data);

            if (task == null) {
                VoiceAssistantDialogFragment fragment = this.fragment;
                if (fragment.isAdded()) {
                    // 如果没有找到，交给聊天
                    LLM llm = fragment.llm;
                    // Checks run in order: no LLM yet, a chat still active, then empty text. Each
                    // of the first two only logs and drops the utterance.
                    if (llm == null) {
                        Logger.error("VoiceAssistantDialogFragment", "startChat failed,please setLLMConfig before!");
                    } else if (fragment.sessionActive) {
                        Logger.error("VoiceAssistantDialogFragment", "session not finished");
                    } else if (data != null && !TextUtils.isEmpty(data)) {
                        SettingsHolder.settings.location.getAddressStr();
                        // The prompt is the fixed instruction followed directly by the recognized
                        // text, with no separator.
                        String basePrompt = "正常回答以下内容，100字以内(回答中不要提及本句)：";
                        String prompt = basePrompt.concat(data);

                        Logger.debug("VoiceAssistantDialogFragment", "用户输入：" + prompt);

                        // requestId is incremented before the call and passed as its tag, so the
                        // first request gets 1, the second 2, and so on.
                        int localResultId = fragment.requestId + 1;
                        fragment.requestId = localResultId;

                        // The code treats 0 as accepted. On acceptance the text buffer is emptied
                        // for the new reply and sessionActive is set; on any other code the flag
                        // is cleared so the next utterance can try again.
                        int status2 = llm.arun(prompt, Integer.valueOf(localResultId));
                        if (status2 != 0) {
                            Logger.error("VoiceAssistantDialogFragment", "SparkChain failed:\n" + status2);
                            fragment.sessionActive = false;
                        } else {
                            fragment.textBuffer.setLength(0);
                            fragment.sessionActive = true;
                        }
                    }
                }
            } else {
                // Task code 5 closes the dialog at once; any other code runs on the main thread
                // after one second. Either way, the timeout below restarts for every status 2
                // result handled while listening.
                task.setContent(data);

                // 获取任务的 TaskCode
                int taskCode = task.getTaskCode();

                // TaskCode 为 5 时直接关闭弹窗
                if (taskCode == 5) {
                    fragment.dismiss();
                } else {
                    fragment.mainHandler.postDelayed(new androidx.appcompat.app.n_2(this, 24, task), 1000L); // 否则延时执行任务
                }
            }

            // 重置自动关闭超时
            fragment.resetTimeout();
        }

        // 处理结束的事件
        if (status == 3) {
            fragment.listening = false;
            fragment.asrRunning = false;
            Logger.info("VoiceAssistantDialogFragment", "isEnd");
        }
    }

    @Override
    public final void onBeginOfSpeech() {
    }

    @Override
    public final void onEndOfSpeech() {

    }

    @Override
    public final void onError(RTASR.RtAsrError error, Object o) {
        Logger.debug("VoiceAssistantDialogFragment", "errorcode:" + error.getCode());
        Logger.debug("VoiceAssistantDialogFragment", "errortag:" + o);

        // 异常也终止会话
        fragment.listening = false;
        // Errors end the session the same way as status 3, so results are ignored until listening
        // is set again.
        fragment.asrRunning = false;
    }
}
