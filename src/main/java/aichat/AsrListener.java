/*
 * Forwards each speech recognition result to an AsrSession's listener as an ASRData holding the
 * status and best-match text. A result with status 2, or any error, marks the session idle and
 * calls session.stop(). That call queues a stop task on the session's executor instead of stopping
 * here.
 */
package aichat;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.selviro.ai.data.ASRData;

import app.util.Logger;

public final class AsrListener implements AsrCallbacks {
    public final AsrSession session;

    public AsrListener(AsrSession session) {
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
        // Read once into a local, so the null check and the call use the same listener even if
        // another thread changes the field.
        AsrResultListener callbacks = session.callbacks;
        if (callbacks != null) {
            callbacks.onAsrResult(data);
        }

        // 识别结束，释放资源
        if (asrResult.getStatus() == 2) {
            // session.stop() queues the stop on the session's single-thread executor, so it runs
            // after any start task already queued.
            session.running = false;
            session.stop();
        }

    }

    @Override
    public void onError(ASR.ASRError error, Object usrTag) {
        Logger.debug("ASRModelImplIf", "ASR.ASRError error " + error.getCode());
        session.running = false;
        session.stop();
    }

    @Override
    public void onRecordVolume(double v, int i) {
    }

}
