/*
 * Turns real-time transcription-and-translation results from an RTASR session into RTASRData
 * records for RtasrModelImpl2. The callback tag becomes the record's role and the result's sid its
 * id. A result with status other than 3 becomes the model's lastData and is published; status 3
 * reuses lastData, marks it ended and clears the model's running flag. Records in data state 2
 * also have their source text, without leading punctuation, sent to the model's elHelper for
 * translation under this callback's sessionId.
 */
package aichat;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.data.RTASRData;

import app.util.AppUtils;
import app.util.Logger;

import java.util.UUID;

public final class RtasrOverseaCallback implements RTASRCallbacks {
    private static final String TAG = "RTASRModelImplIfOversea";

    public final RtasrModelImpl2 model;
    public final String language;
    public final String tranLanguage;
    public final String sessionId;

    public RtasrOverseaCallback(RtasrModelImpl2 model, String language, String tranLanguage, String sessionId) {
        this.model = model;
        this.language = language;
        this.tranLanguage = tranLanguage;
        this.sessionId = sessionId;
    }

    @Override
    public void onResult(RTASR.RtAsrResult rtAsrResult, Object o) {
        String SessionID = rtAsrResult.getSid();
        Logger.debug(TAG, "-----------------------------------");
        Logger.debug(TAG, "data:" + rtAsrResult.getData());
        Logger.debug(TAG, "RawResult:" + rtAsrResult.getRawResult());
        Logger.debug(TAG, "data status:" + rtAsrResult.getStatus());
        Logger.debug(TAG, "src:" + rtAsrResult.getTransResult().getSrc());
        Logger.debug(TAG, "dst:" + rtAsrResult.getTransResult().getDst());
        Logger.debug(TAG, "transstatus:" + rtAsrResult.getTransResult().getStatus());
        Logger.debug(TAG, "sid:" + SessionID);
        Logger.debug(TAG, "tag:" + o);
        Logger.debug(TAG, "-----------------------------------");

        int status = rtAsrResult.getStatus();
        int transStatus = rtAsrResult.getTransResult().getStatus();
        // The user tag is cast to String; a tag of another type throws ClassCastException here.
        RTASRData rtasrData = new RTASRData(
                (String) o,
                SessionID,
                status,
                this.language,
                rtAsrResult.getData(),
                transStatus,
                this.tranLanguage,
                rtAsrResult.getTransResult().getDst()
        );

        if (status == 2) {
            // Each status-2 record gets its own random pid; other statuses are published without
            // one being set here.
            rtasrData.setPid(UUID.randomUUID().toString());
        }

        // Status 3 needs an earlier result to have filled lastData; the record built above is not
        // published in that branch.
        if (status != 3) {
            model.lastData = rtasrData;
            RtasrModelImpl2.notifyResultOversea(model, rtasrData);
        } else {
            // 状态 3 没有数据，沿用上一条结果并标记结束
            model.lastData.setDataState(3);
            // The end mark brings no new translation: the last one, already delivered into this
            // record, would be appended to the bubble (and spoken) a second time.
            model.lastData.setTranState(0);
            RtasrModelImpl2.notifyResultOversea(model, model.lastData);
            Logger.info(TAG, "isEnd");
            model.running = false;
        }

        if (rtasrData.getDataState() == 2) {
            String srcText = AppUtils.trimLeadingPunctuation(rtasrData.getData());
            // Translation runs only when text is left after trimming: a result made only of
            // punctuation trims to empty and is skipped.
            if (!AppUtils.isNullOrEmpty(srcText)) {
                model.elHelper.translate(
                        this.sessionId,
                        this.language,
                        this.tranLanguage,
                        srcText,
                        new androidx.camera.lifecycle.d_2(this, 2, rtasrData)
                );
            }
        }
    }

    @Override
    public void onError(RTASR.RtAsrError error, Object usrTag) {
        Logger.debug(TAG, "errorcode:" + error.getCode());
        Logger.debug(TAG, "errortag:" + (String) usrTag);

        // An error only clears running; lastData and any translation already requested are left as
        // they are.
        model.running = false;
    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }
}
