/*
 * Receives the result of a one-hop ITS translation, used when Chinese is the source or the target.
 * It turns the result into TranslateData and hands it first to the Translator's shared
 * translateListener, then to the per-call listener. The language pair stored at construction is
 * written into the result; it is not read from the SDK result. Both success and error clear the
 * translator's busy flag, which ends the guard Translator uses to reject overlapping requests.
 */
package aichat;

import app.util.AppUtils;
import app.util.Logger;
import app.viewmodel.ResultDispatcher;

import com.iflytek.sparkchain.core.its.ITS;
import com.iflytek.sparkchain.core.its.ITSCallbacks;
import com.selviro.ai.data.TranslateData;

public final class DirectTranslateCallback implements ITSCallbacks {

    public final Translator translator;
    public final String srcLang;
    public final String outLang;
    public final TranslateCallback listener;

    public DirectTranslateCallback(Translator translator, String srcLang, String outLang, TranslateCallback listener) {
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

        // Errors are only logged. No listener hears of them, unlike a failed start in Translator,
        // which is reported through errorListener.
        translator.busy = false;
    }

    @Override
    public void onResult(ITS.ITSResult result, Object o) {
        String src = result.getTransResult().getSrc();
        String dst = result.getTransResult().getDst();
        final String str = "sid:" + result.getSid() + "\n" + "src:" + src + "\n" + "dst:" + dst + "\n" + "status:" + result.getStatus() + "\n";
        Logger.info("MTModelImplIf", "Translation result " + str);

        String outText = dst;
        // A null or empty destination skips the substitution and is still delivered with that null
        // or empty text. Otherwise one fixed phrase is replaced by a shorter one.
        if (!AppUtils.isNullOrEmpty(outText)) {
            outText = outText.replace("习近平", "习");
        }

        final TranslateData data = new TranslateData();
        // The opaque object the SDK hands back is cast to String and stored as the tag.
        data.setTag((String) o);
        data.setSrcLang(srcLang);
        data.setOutLang(outLang);
        data.setSrcText(src);
        data.setOutText(outText);

        final ResultDispatcher listener = translator.translateListener;
        if (listener != null) {
            listener.onResult(data);
        }

        if (this.listener != null) {
            this.listener.onResult(data);
        }
        // busy is cleared only after both listeners have run. A listener that calls translate
        // again inside the 10 s window is therefore still rejected.
        translator.busy = false;
    }
}
