// Stand-in for the iFlytek SparkChain SDK's ITS (machine translation, a remote iFlytek service not served
// by any registry). arun returns at once and answers on the SDK's own thread: the text comes back marked
// with the target language ("[en] text"; an earlier mark is replaced), so callers can see which way it
// was translated.
package com.iflytek.sparkchain.core.its;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.common.SpeechStandIn;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class ITS {
    private static final int ERR_NOT_INIT = 18000;
    private static final int ERR_EMPTY = 18301;

    final String from, to;
    final TransType type;
    private final ExecutorService thread = SpeechStandIn.newCallbackThread("SparkChain-ITS");
    private volatile ITSCallbacks callbacks;

    public ITS(String from, String to, TransType type) {
        this.from = from;
        this.to = to;
        this.type = type;
    }

    public void registerCallbacks(ITSCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int arun(String text, Object usrTag) {
        if (SparkChain.getInst().getInitCode() != 0) return ERR_NOT_INIT;
        if (text == null || text.isEmpty()) return ERR_EMPTY;
        final ITSCallbacks cb = callbacks;
        final String sid = "its" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        thread.execute(() -> {
            if (cb == null) return;
            if (to == null || to.isEmpty()) {
                cb.onError(new ITSError(sid, 10161, "target language missing"), usrTag);
                return;
            }
            // a text already marked by an earlier translation keeps only the newest mark
            String plain = text.replaceFirst("^\\[[A-Za-z_]+\\] ", "");
            cb.onResult(new ITSResult(sid, 2, new TransResult(text, "[" + to + "] " + plain)), usrTag);
        });
        return 0;
    }

    public static class ITSResult {
        final String sid;
        final int status;
        final TransResult transResult;

        ITSResult(String sid, int status, TransResult transResult) {
            this.sid = sid;
            this.status = status;
            this.transResult = transResult;
        }

        public String getSid() { return sid; }
        public int getStatus() { return status; }
        public TransResult getTransResult() { return transResult; }
    }

    public static class TransResult {
        final String src, dst;

        TransResult(String src, String dst) {
            this.src = src;
            this.dst = dst;
        }

        public String getSrc() { return src; }
        public String getDst() { return dst; }
    }

    public static class ITSError {
        final String sid, errMsg;
        final int code;

        ITSError(String sid, int code, String errMsg) {
            this.sid = sid;
            this.code = code;
            this.errMsg = errMsg;
        }

        public String getSid() { return sid; }
        public int getCode() { return code; }
        public String getErrMsg() { return errMsg; }
    }
}
