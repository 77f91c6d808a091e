/*
 * Handles live transcription results for RtasrModelImpl2. Each result becomes an RTASRData
 * carrying the tag, the session id, and the source and translated text with their statuses, and is
 * passed on through RtasrModelImpl2.notifyResult. A pid links a translation to its sentence. For
 * Cantonese pairs other than with cn, the finished sentence is also sent to elHelper for
 * translation.
 */
package aichat;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.data.RTASRData;

import app.util.AppUtils;
import app.util.Logger;

import java.util.UUID;

public final class RtasrCallbacksImpl implements RTASRCallbacks {
    public final RtasrModelImpl2 model;
    public final String language;
    public final String tranLanguage;
    public final String source;

    public RtasrCallbacksImpl(RtasrModelImpl2 model, String language, String tranLanguage, String source) {
        this.model = model;
        this.language = language;
        this.tranLanguage = tranLanguage;
        this.source = source;
    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onResult(RTASR.RtAsrResult result, Object usrTag) {
        String sessionId = result.getSid();
        Logger.debug("RTASRModelImplIf", "-----------------------------------");
        Logger.debug("RTASRModelImplIf", "data:" + result.getData());
        Logger.debug("RTASRModelImplIf", "RawResult:" + result.getRawResult());
        Logger.debug("RTASRModelImplIf", "data status:" + result.getStatus());
        Logger.debug("RTASRModelImplIf", "src:" + result.getTransResult().getSrc());
        Logger.debug("RTASRModelImplIf", "dst:" + result.getTransResult().getDst());
        Logger.debug("RTASRModelImplIf", "transstatus:" + result.getTransResult().getStatus());
        Logger.debug("RTASRModelImplIf", "sid:" + sessionId);
        Logger.debug("RTASRModelImplIf", "tag:" + usrTag);
        Logger.debug("RTASRModelImplIf", "-----------------------------------");
        int state = result.getStatus();
        int trnsState = result.getTransResult().getStatus();
        String data = result.getData();
        String trans  = result.getTransResult().getDst();
        // usrTag is cast to String, so a tag of any other type throws ClassCastException here.
        RTASRData rtdata = new RTASRData((String) usrTag, sessionId, state, language, data, trnsState, tranLanguage, trans);

        if (state == 2) {
            // 随机生成
            rtdata.setPid(UUID.randomUUID().toString());
            // lastData remembers the latest finished sentence, so later translation results can
            // reuse its pid.
            model.lastData = rtdata;
        }
        if (trnsState == 2) {
            RTASRData last = model.lastData;
            if (last != null) {
                // 设置
                String pid = last.getPid();
                // The translation takes the pid of the last finished sentence; if both statuses
                // are 2 in one result, lastData is this result, so the pid stays the one just
                // made.
                rtdata.setPid(pid);
            }
        }
        
        RtasrModelImpl2.notifyResult(model, rtdata);  // 回调到上层调用业务

        boolean isCantoneseSrc = "cn_cantonese".equals(language);
        // Example: language cn_cantonese with tranLanguage en passes all three tests and is
        // translated here; cn with cn_cantonese fails the first test, and en with cn fails the
        // last.
        boolean needsCantoneseTranslation = !("cn".equals(language) && "cn_cantonese".equals(tranLanguage))
                                            && !("cn".equals(tranLanguage) && "cn_cantonese".equals(language))
                                            && (isCantoneseSrc || "cn_cantonese".equals(tranLanguage));
        if (needsCantoneseTranslation) {
            // 翻译
            if (rtdata.getDataState() == 2) {
                String data1 = AppUtils.trimLeadingPunctuation(rtdata.getData());
                if (!AppUtils.isNullOrEmpty(data1)) {
                    model.elHelper.translate(source, language, tranLanguage,
                        data1,
                        new androidx.camera.lifecycle.d_2(this, 1, rtdata));
                }
            }
        }
    }

    @Override
    public void onError(RTASR.RtAsrError error, Object usrTag) {
        Logger.debug("RTASRModelImplIf", "errorcode:" + error.getCode());
        Logger.debug("RTASRModelImplIf", "errortag:" + (String) usrTag);
        // Only running is cleared; the error is logged and not passed on.
        model.running = false;
    }
}
