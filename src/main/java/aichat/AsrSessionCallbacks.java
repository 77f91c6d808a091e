/*
 * Callbacks that AsrTask registers on each new ASR. Every result is wrapped as an ASRData with its
 * status and best-match text and passed to the session's listener, if one is set. After a status 2
 * result or an error, the session is marked not running and session.stop() queues a stop task,
 * which ends the recognizer on the session's executor.
 */
package aichat;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.selviro.ai.data.ASRData;

import app.util.Logger;

public final class AsrSessionCallbacks implements AsrCallbacks {
    public final AsrSession session;

    public AsrSessionCallbacks(AsrSession session) {
        this.session = session;
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(ASR.ASRResult asrResult, Object usrTag) {
        Logger.debug("ASRModelImplIf", "onASRResult begin = " + asrResult.getBegin());
        Logger.debug("ASRModelImplIf", "onASRResult end = " + asrResult.getEnd());
        Logger.debug("ASRModelImplIf", "onASRResult status = " + asrResult.getStatus());
        Logger.debug("ASRModelImplIf", "onASRResult bestMatchText = " + asrResult.getBestMatchText());
        Logger.debug("ASRModelImplIf", "onASRResult tag = " + usrTag);

        ASRData data = new ASRData(asrResult.getStatus(), asrResult.getBestMatchText());
        AsrResultListener callbacks = session.callbacks;
        if (callbacks != null) {
            // The listener gets the final status 2 result before the stop is queued.
            callbacks.onAsrResult(data);
        }

        // 识别结束，释放资源
        if (asrResult.getStatus() == 2) {
            session.running = false;
            session.stop();
        }

    }

    @Override
    public void onError(ASR.ASRError error, Object usrTag) {
        Logger.debug("ASRModelImplIf", "ASR.ASRError error " + error.getCode());
        // The error is only logged; the listener is not told about it.
        session.running = false;
        session.stop();
    }

    @Override
    public void onRecordVolume(double v, int i) {
    }

}
