/*
 * Starts a live transcription session for RtasrModelImpl2 as a Runnable. It builds an RTASR client
 * with a key chosen by the settings and registers RtasrCallbacksImpl with the same languages and
 * source. It then sets the mode, the VAD and, when asked, translation. A failed start clears
 * running and passes an ErrorMsg to errorCallback. A successful one starts the elapsed-time timer
 * and the recording state.
 */
package aichat;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;

import app.assistant.SettingsHolder;
import app.callback.CallbackHub;
import util.ErrorLogger;
import app.util.Logger;

public final class RtasrStartTask implements Runnable {
    public final RtasrModelImpl2 model;
    public final String language;
    public final String tranLanguage;
    public final String source;
    public final boolean needTranslate;

    public RtasrStartTask(RtasrModelImpl2 model, String language, String tranLanguage, String source, boolean needTranslate) {
        this.model = model;
        this.language = language;
        this.tranLanguage = tranLanguage;
        this.source = source;
        this.needTranslate = needTranslate;
    }

    @Override
    public void run() {
        String highWordKey = Key.getIflyRtasrKey(SettingsHolder.settings.rtasrKeyType);
        model.asrClient = new RTASR(highWordKey);
        model.asrClient.registerCallbacks(new RtasrCallbacksImpl(model, language, tranLanguage, source));  // 注册回调接口
        model.asrClient.lang(language);  // 设置源端语言
        // 设置转写模式
        model.asrClient.transType("normal");
        model.asrClient.vadMdn(2);
        if (needTranslate) {  // 开启翻译
            // Translation settings are applied only when needTranslate is set; RtasrCallbacksImpl
            // may still translate Cantonese pairs itself.
            model.asrClient.transStrategy(2);  // 翻译策略
            model.asrClient.targetLang(tranLanguage);  // 设置目标语言
        }
        Logger.info("RTASRModelImplIf", "lang = " + language + " tranLanguage = " + tranLanguage);
        int ret = model.asrClient.start(source);  // 开始任务，等待回调结果onResult返回
        ErrorLogger.logResult(ret, "mRTASR.start ret:", "RTASRModelImplIf");
        if (ret != 0) {
            // running is cleared, and the failure reaches the caller only through errorCallback,
            // when one is set.
            model.running = false;
            String msg = ErrorLogger.withNumber(ret, "run error:");
            ErrorMsg errorMsg = new ErrorMsg("RTASRModelImplIf", 0, msg);
            if (model.errorCallback != null) {
                model.errorCallback.onResult(errorMsg);
            }
        } else {
            model.state.listener = new CallbackHub(8, model);
            // lastTime must be set before startTimer, because each tick adds now minus lastTime to
            // elapsedTime; a stale value would count time from before the start.
            model.lastTime = System.currentTimeMillis();
            model.startTimer();
            model.state.start();
        }
    }

}
