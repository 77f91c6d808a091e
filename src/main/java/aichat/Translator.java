/*
 * Translates text through the SparkChain ITS SDK in a mode fixed at construction. Mode 0 uses
 * ITRANS and goes through Chinese when neither side is Chinese; any other mode uses Google
 * translation in one hop. ITS instances are cached per "src_dst" pair and reused, and each request
 * registers a new callback object on its instance before arun. One busy flag with a 10-second
 * timestamp window blocks overlapping requests: callbacks clear busy on results or errors, while
 * failed starts clear it here and are reported to errorListener. translate maps app language codes
 * to ITS codes before dispatching.
 */
package aichat;

import android.text.TextUtils;

import app.util.Logger;
import app.viewmodel.LiveDataForwarder;
import app.viewmodel.ResultDispatcher;

import com.iflytek.sparkchain.core.its.ITS;
import com.iflytek.sparkchain.core.its.TransType;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LanguageListItem;

import app.language.LanguageNameResolver;
import util.ErrorLogger;

import java.util.HashMap;

public final class Translator {


    /**
     * Raw map from a "src_dst" key, for example "x_cn" for source "x" to Chinese, to its ITS
     * instance; entries are never removed.
     */
    public final HashMap itsCache = new HashMap();
    /**
     * busy and lastTime form the guard: a request is dropped only while busy is true and fewer
     * than 10 000 ms have passed since the last accepted request. A callback that never arrives
     * therefore blocks new requests for at most 10 s.
     */
    public boolean busy = false;
    public long lastTime;
    public ResultDispatcher translateListener;
    public LiveDataForwarder errorListener;
    /**
     * 0 selects the ITRANS path through Chinese; any other value selects the Google path.
     */
    public final int mode;


    public Translator(int mode) {
        this.mode = mode;
    }

    public void translateViaChinese(String sid, String src, String dst, String text, final TranslateCallback listener) {
        // An empty or null text is logged and dropped before the busy guard, so it neither blocks
        // nor updates lastTime.
        if (TextUtils.isEmpty(text)) {
            Logger.error("MTModelImplIf", "srcText is null");
            return;
        }

        // Worked example: busy set at t=0. A call at 4 000 ms is dropped, while a call at 12 000
        // ms proceeds even though busy is still true.
        if (busy && System.currentTimeMillis() - lastTime < 10000) {
            Logger.error("MTModelImplIf", "isTranslate");
            return;
        }

        // lastTime is updated for every accepted request, before its outcome is known.
        lastTime = System.currentTimeMillis();

        String sourceLanguage;
        String targetLanguage;

        // If either side is "cn", one hop is enough.
        if ("cn".equals(src) || "cn".equals(dst)) {
            busy = true;
            sourceLanguage = src;
            targetLanguage = dst;
            Logger.info("MTModelImplIf", "srcLanguage " + src + " outLanguage " + dst);
            Logger.info("MTModelImplIf", "srcText " + text);

            ITS its = getOrCreateIts(sourceLanguage, targetLanguage);
            // A new callback object carrying this call's languages and listener is registered on
            // the cached instance for each request.
            its.registerCallbacks(new DirectTranslateCallback(this, sourceLanguage, targetLanguage, listener));

            int ret = its.arun(text, sid);

            ErrorLogger.logResult(ret, "its.arun ret:", "MTModelImplIf");

            // A non-zero ret means the request never started, so no callback will clear busy; it
            // is cleared here and the error is sent to errorListener.
            if (ret != 0) {
                busy = false;
                ErrorMsg errorMsg = new ErrorMsg("MTModelImplIf", 0, ErrorLogger.withNumber(ret, "run error:"));
                final LiveDataForwarder listener2 = errorListener;
                if (listener2 != null) {
                    listener2.onResult(errorMsg);
                }
            }
        } else {
            // Neither side is Chinese: translate to Chinese first, then to the target language
            busy = true;
            sourceLanguage = src;
            targetLanguage = dst;
            Logger.info("MTModelImplIf", "srcLanguage " + src + " outLanguage " + dst);
            Logger.info("MTModelImplIf", "srcText " + text);

            // Both hop instances are fetched before the first run, so PivotFirstCallback can start
            // the second hop directly from its result.
            ITS its1 = getOrCreateIts(sourceLanguage, "cn");
            ITS its2 = getOrCreateIts("cn", targetLanguage);

            its1.registerCallbacks(new PivotFirstCallback(this, its2));
            // The second hop's callback gets the original languages, so the final TranslateData
            // reports source to target, not cn to target.
            its2.registerCallbacks(new PivotSecondCallback(this, sourceLanguage, targetLanguage, listener));

            int ret1 = its1.arun(text, sid);
            ErrorLogger.logResult(ret1, "its.arun ret1:", "MTModelImplIf");

            // Only a failed start of the first hop is handled here; a failed start of the second
            // hop is reported by PivotFirstCallback.
            if (ret1 != 0) {
                busy = false;
                ErrorMsg errorMsg = new ErrorMsg("MTModelImplIf", 0, ErrorLogger.withNumber(ret1, "run error1:"));
                final LiveDataForwarder listener3 = errorListener;
                if (listener3 != null) {
                    listener3.onResult(errorMsg);
                }
            }
        }
    }

    public final void translate(String sid, String src, String dst, String text, final TranslateCallback listener) {
        // Both app codes are looked up in the same language list; a code that is not found gives
        // null.
        LanguageListItem srcItem = LanguageNameResolver.findItem(src, LanguageNameResolver.getLanguageList());
        LanguageListItem dstItem = LanguageNameResolver.findItem(dst, LanguageNameResolver.getLanguageList());

        String sourceLanguage;
        String targetLanguage;

        // An unknown code on either side ends the call quietly, before any logging, the busy guard
        // or a change to lastTime.
        if (srcItem == null || dstItem == null) {
            return;
        }

        // The ITS-specific codes replace the app codes, so the translate methods and the cache
        // keys use ITS codes.
        sourceLanguage = srcItem.getItsLang();
        targetLanguage = dstItem.getItsLang();

        if (mode == 0) {
            translateViaChinese(sid, sourceLanguage, targetLanguage, text, listener);
        } else {
            translateViaGoogle(sid, sourceLanguage, targetLanguage, text, listener);
        }
    }

    /**
     * Same empty-text check, busy guard and error reporting as translateViaChinese, but always one
     * hop with GOOGLE_TRANS and an inline cache lookup in place of getOrCreateIts.
     */
    public void translateViaGoogle(String sid, String src, String dst, String text, final TranslateCallback listener) {
        if (TextUtils.isEmpty(text)) {
            Logger.error("MTModelImplIfOversea", "srcText is null");
            return;
        }

        if (busy && System.currentTimeMillis() - lastTime < 10000) {
            Logger.error("MTModelImplIfOversea", "isTranslate");
            return;
        }

        lastTime = System.currentTimeMillis();
        // busy is set before the instance lookup and arun, so a request arriving during setup is
        // already rejected.
        busy = true;

        Logger.info("MTModelImplIfOversea", "srcLanguage " + src + " outLanguage " + dst);
        Logger.info("MTModelImplIfOversea", "srcText " + text);

        // The key has the same "src_dst" form as getOrCreateIts uses.
        String cacheKey = src + "_" + dst;
        ITS its = (ITS) itsCache.get(cacheKey);

        if (its == null) {
            its = new ITS(src, dst, TransType.GOOGLE_TRANS);
            itsCache.put(cacheKey, its);
            Logger.info("MTModelImplIfOversea", "Created new ITS for: " + cacheKey);
        }

        its.registerCallbacks(new OverseaTranslateCallback(this, src, dst, listener));

        // A non-zero ret means no callback will run for this request, so busy is cleared below.
        int ret = its.arun(text, sid);
        ErrorLogger.logResult(ret, "its.arun ret:", "MTModelImplIfOversea");

        if (ret != 0) {
            busy = false;
            ErrorMsg errorMsg = new ErrorMsg("MTModelImplIfOversea", 0, ErrorLogger.withNumber(ret, "run error:"));
            final LiveDataForwarder listener2 = errorListener;
            if (listener2 != null) {
                listener2.onResult(errorMsg);
            }
        }
    }

    /**
     * Always creates ITRANS instances. A pair is built on first use and the same instance is
     * returned for later calls with those languages.
     */
    public ITS getOrCreateIts(String sourceLanguage, String targetLanguage) {
        final String cacheKey = sourceLanguage + "_" + targetLanguage;
        ITS its = (ITS) itsCache.get(cacheKey);
        if (its == null) {
            its = new ITS(sourceLanguage, targetLanguage, TransType.ITRANS);
            itsCache.put(cacheKey, its);
            Logger.info("MTModelImplIf", "Created new ITS for: " + cacheKey);
        }
        return its;
    }
}
