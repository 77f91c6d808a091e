/*
 * Turns live transcription results into LLM prompts for an AiChatCallModel call. A result
 * qualifies when it has status 2 and non-empty text, the call is on, and the recording service is
 * not muted. It then cuts off speech output and any running LLM reply, and sends the text as a new
 * prompt unless a session is still marked active. It is also recorded as a question turn. Status 3
 * or an error marks the call as over.
 */
package aichat;

import app.assistant.TtsManagerHolder;
import app.util.AppUtils;
import app.util.Logger;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.service.AudioRecordService;

public final class AiChatRtasrCallbacks implements RTASRCallbacks {
    public final AiChatCallModel model;

    public AiChatRtasrCallbacks(AiChatCallModel model) {
        this.model = model;
    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onResult(RTASR.RtAsrResult result, Object usrTag) {
        Logger.debug("AIChatCallModelImpl", "-----------------------------------");
        Logger.debug("AIChatCallModelImpl", "data:" + result.getData());
        Logger.debug("AIChatCallModelImpl", "RawResult:" + result.getRawResult());
        Logger.debug("AIChatCallModelImpl", "data status:" + result.getStatus());
        Logger.debug("AIChatCallModelImpl", "src:" + result.getTransResult().getSrc());
        Logger.debug("AIChatCallModelImpl", "dst:" + result.getTransResult().getDst());
        Logger.debug("AIChatCallModelImpl", "transstatus:" + result.getTransResult().getStatus());
        Logger.debug("AIChatCallModelImpl", "sid:" + result.getSid());
        Logger.debug("AIChatCallModelImpl", "tag:" + usrTag);
        Logger.debug("AIChatCallModelImpl", "-----------------------------------");

        int status = result.getStatus();
        String data = result.getData();

        // Any other status, or empty text, is only logged; status 3 is handled below.
        if (status == 2 && model.isCalling && !AppUtils.isNullOrEmpty(data)) {
            AudioRecordService s = model.audioService;
            // Text is ignored only when the service is bound and muted; if the service is unbound
            // or not yet set, the text is still used.
            if (!(model.serviceBound && s != null && s.isMute)) {
                // This is the same call stop() uses to silence speech output, so a new question
                // interrupts the spoken answer.
                TtsManagerHolder.instance.runOnExecutor(null);

                if (model.llm != null) {
                    model.llm.stop();
                }

                String question = AppUtils.trimLeadingPunctuation(data);
                if (model.llm == null) {
                    Logger.error("AIChatCallModelImpl", "startLLM failed,please setLLMConfig before!");
                } else if (model.llmSessionActive) {
                    Logger.error("AIChatCallModelImpl", "session not finished");
                } else {
                    // The prefix asks for a normal answer of at most 100 characters that does not
                    // mention the instruction itself.
                    String content = "正常回答以下内容，100字以内(回答中不要提及本句)：".concat(question);
                    int ret = model.llm.arun(content, "AIChatCallModelImpl");
                    // A non-zero return leaves the builders as they were and the session inactive.
                    if (ret != 0) {
                        Logger.error("AIChatCallModelImpl", "startLLM failed: " + ret);
                        model.llmSessionActive = false;
                    } else {
                        model.questionBuilder.setLength(0);
                        model.answerBuilder.setLength(0);
                        model.llmSessionActive = true;
                    }
                }

                int AI_CHAT_TYPE_QUESTION = 0;
                // Added whether or not the prompt went out, so the question still appears in the
                // chat list.
                AiChatCallModel.addChatItem(model, AI_CHAT_TYPE_QUESTION, question);
            }
        }

        if (status == 3) {
            // Clearing isCalling lets start() pass its guard for a new call.
            model.isCalling = false;
            model.isFinished = false;

            Logger.info("AIChatCallModelImpl", "isEnd");
        }
    }

    @Override
    public void onError(RTASR.RtAsrError error, Object usrTag) {
        Logger.debug("AIChatCallModelImpl", "errorcode:" + error.getCode());
        Logger.debug("AIChatCallModelImpl", "errortag:" + usrTag);
        model.isCalling = false;
        model.isFinished = false;
    }

}
