/*
 * Handles the second hop of the pivot translation, from Chinese to the target, and reports the
 * final text as TranslateData. The result is labelled with the original source and target
 * languages captured by Translator, not with Chinese. busy is cleared before any listener runs,
 * and an empty result is dropped without notifying anyone. The per-call listener is notified
 * before the translator's translateListener, the reverse of the order used by the direct and
 * oversea callbacks.
 */
package aichat;

import app.util.AppUtils;
import app.util.Logger;
import app.viewmodel.ResultDispatcher;

import com.iflytek.sparkchain.core.its.ITS;
import com.iflytek.sparkchain.core.its.ITSCallbacks;
import com.selviro.ai.data.TranslateData;

public final class PivotSecondCallback implements ITSCallbacks {

    public final Translator translator;
    public final String srcLang;
    public final String outLang;
    public final TranslateCallback listener;

    public PivotSecondCallback(Translator translator, String srcLang, String outLang, TranslateCallback listener) {
        this.translator = translator;
        this.srcLang = srcLang;
        this.outLang = outLang;
        this.listener = listener;
    }

    @Override
    public void onError(ITS.ITSError error, Object o) {
        Logger.error("MTModelImplIf", "error sid:" + error.getSid());
        Logger.error("MTModelImplIf", "error code:" + error.getCode());
        Logger.error("MTModelImplIf", "error tag:" + (String) o);

        translator.busy = false;
    }

    @Override
    public void onResult(ITS.ITSResult result, Object o) {
        String dst = result.getTransResult().getDst();
        // Here src is the intermediate Chinese text from the first hop, and that is what becomes
        // srcText, not the caller's original input.
        String src = result.getTransResult().getSrc();
        final String str = "sid:" + result.getSid() + "\n" + "src:" + src + "\n" + "dst:" + dst + "\n" + "status:" + result.getStatus() + "\n";
        Logger.info("MTModelImplIf", "Translation result " + str);

        // Clearing busy before delivery means a listener that calls translate again is accepted at
        // once.
        translator.busy = false;

        String outText = dst;
        if (!AppUtils.isNullOrEmpty(outText)) {
            outText = outText.replace("习近平", "习");
        }

        // This check runs after the substitution. A null or empty output ends here, with busy
        // already false and no listener called.
        if (AppUtils.isNullOrEmpty(outText)) {
            return;
        }

        final TranslateData data = new TranslateData();
        data.setTag((String) o);
        data.setSrcLang(srcLang);
        data.setOutLang(outLang);
        data.setSrcText(src);
        data.setOutText(outText);

        if (listener != null) {
            listener.onResult(data);
        }

        // The local variable shadows the listener field, so from here on listener means the
        // translator's translateListener.
        final ResultDispatcher listener = translator.translateListener;
        if (listener == null) {
            return;
        }
        listener.onResult(data);
    }
}
