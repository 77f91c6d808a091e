/*
 * Handles the first hop of a two-step translation. When the source-to-Chinese result arrives, it
 * starts the Chinese-to-target ITS instance with that Chinese text. busy stays true across the
 * hop. It is cleared here only on an error, on an empty intermediate result, or when the second
 * run fails to start; otherwise PivotSecondCallback clears it in both its result and error paths.
 * A failed start of the second run is reported to the translator's errorListener.
 */
package aichat;

import app.util.AppUtils;
import app.util.Logger;
import app.viewmodel.LiveDataForwarder;

import com.iflytek.sparkchain.core.its.ITS;
import com.iflytek.sparkchain.core.its.ITSCallbacks;
import com.selviro.ai.data.ErrorMsg;

import util.ErrorLogger;

public final class PivotFirstCallback implements ITSCallbacks {

    public final Translator translator;
    public final ITS its;

    public PivotFirstCallback(Translator translator, ITS it) {
        this.translator = translator;
        this.its = it;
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
        String src = result.getTransResult().getSrc();
        final String str = "sid:" + result.getSid() + "\n" + "src:" + src + "\n" + "dst:" + dst + "\n" + "status:" + result.getStatus() + "\n";
        Logger.info("MTModelImplIf", "Translation result " + str);

        // An empty intermediate text ends the chain quietly: busy is cleared but no listener is
        // notified.
        if (AppUtils.isNullOrEmpty(dst)) {
            translator.busy = false;
            return;
        }

        // Feed the pivot (Chinese) text into the second translation step
        int ret2 = its.arun(dst, "MTModelImplIf");
        // The second run is given the fixed string "MTModelImplIf" as its second argument, not o,
        // so the original tag value is not passed on.
        ErrorLogger.logResult(ret2, "its.arun ret2:", "MTModelImplIf");

        // A non-zero ret2 means the second hop never started, so no callback will clear busy; it
        // is cleared here. ErrorMsg always carries 0 in its numeric field, and the SDK code
        // appears only in the message text.
        if (ret2 != 0) {
            translator.busy = false;
            ErrorMsg errorMsg = new ErrorMsg("MTModelImplIf", 0, ErrorLogger.withNumber(ret2, "run error2:"));
            final LiveDataForwarder listener = translator.errorListener;
            if (listener != null) {
                listener.onResult(errorMsg);
            }
        }
    }
}
