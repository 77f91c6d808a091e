// Stand-in for the iFlytek SparkChain SDK's RTASR (real-time transcription with optional translation, a
// remote iFlytek service not served by any registry). start() returns at once; PCM given to write() is
// recognised on the SDK's own thread (SpeechStandIn: tone-coded text is read back, other speech is
// described from its samples). Each finished sentence comes as one result with status 2; with
// translation on (transStrategy + targetLang) it carries the sentence marked with the target language
// as its translation (trans status 2). A stopped session is confirmed with a status 3 result (no text):
// always by the domestic service, by the overseas one (RegionType.EU_TYPE) once it has heard a sentence.
package com.iflytek.sparkchain.core.rtasr;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.common.SpeechStandIn;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class RTASR {
    private static final int ERR_NOT_INIT = 18000;
    private static final int ERR_STATE = 18002;

    final String apiKey;
    final RegionType region;
    private final ExecutorService thread = SpeechStandIn.newCallbackThread("SparkChain-RTASR");
    private volatile RTASRCallbacks callbacks;
    private String lang = "cn", transType = "normal", targetLang, accent, domain, dwa;
    private int vadMdn, transStrategy;
    private SpeechStandIn.Decoder decoder;
    private String sid;
    private Object tag;
    private volatile boolean running;
    private int sentences;

    public RTASR(String apiKey) {
        this(apiKey, RegionType.CN_TYPE);
    }

    public RTASR(String apiKey, RegionType region) {
        this.apiKey = apiKey;
        this.region = region;
    }

    public void registerCallbacks(RTASRCallbacks callbacks) { this.callbacks = callbacks; }
    public void lang(String lang) { this.lang = lang; }
    public void transType(String transType) { this.transType = transType; }
    public void transStrategy(int strategy) { this.transStrategy = strategy; }
    public void targetLang(String targetLang) { this.targetLang = targetLang; }
    public void vadMdn(int vadMdn) { this.vadMdn = vadMdn; }
    public void OstAccent(String accent) { this.accent = accent; }
    public void OstDomain(String domain) { this.domain = domain; }
    public void OstDwa(String dwa) { this.dwa = dwa; }

    public synchronized int start(Object usrTag) {
        if (SparkChain.getInst().getInitCode() != 0) return ERR_NOT_INIT;
        if (running) return ERR_STATE;
        decoder = new SpeechStandIn.Decoder();
        sid = "rta" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        tag = usrTag;
        sentences = 0;
        running = true;
        return 0;
    }

    public synchronized int write(byte[] data) {
        if (!running) return ERR_STATE;
        final SpeechStandIn.Decoder d = decoder;
        final byte[] copy = data.clone();
        thread.execute(() -> {
            d.write(copy);
            deliver(d.poll(false), false);
        });
        return 0;
    }

    /** Ends the session after what was written has been recognised. */
    public synchronized int stop() {
        if (!running) return ERR_STATE;
        running = false;
        final SpeechStandIn.Decoder d = decoder;
        thread.execute(() -> deliver(d.poll(true), true));
        return 0;
    }

    private void deliver(List<SpeechStandIn.Utterance> found, boolean last) {
        RTASRCallbacks cb = callbacks;
        if (cb == null) return;
        for (SpeechStandIn.Utterance u : found) {
            cb.onBeginOfSpeech();
            TransResult trans;
            if (transStrategy != 0 && targetLang != null) {
                trans = new TransResult(u.text, "[" + targetLang + "] " + u.text, 2);
            } else {
                trans = new TransResult(u.text, null, 0);
            }
            String raw = "{\"seg_id\":" + sentences + ",\"bg\":" + u.beginMs + ",\"ed\":" + u.endMs
                    + ",\"lang\":\"" + lang + "\",\"text\":\"" + u.text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
            sentences++;
            cb.onResult(new RtAsrResult(sid, 2, u.text, raw, trans), tag);
            cb.onEndOfSpeech();
        }
        if (last && (region != RegionType.EU_TYPE || sentences > 0)) {
            cb.onResult(new RtAsrResult(sid, 3, "", "{}", new TransResult("", null, 0)), tag);
        }
    }

    public static class RtAsrResult {
        final String sid, data, rawResult;
        final int status;
        final TransResult transResult;

        RtAsrResult(String sid, int status, String data, String rawResult, TransResult transResult) {
            this.sid = sid;
            this.status = status;
            this.data = data;
            this.rawResult = rawResult;
            this.transResult = transResult;
        }

        public String getSid() { return sid; }
        public int getStatus() { return status; }
        public String getData() { return data; }
        public String getRawResult() { return rawResult; }
        public TransResult getTransResult() { return transResult; }
    }

    public static class TransResult {
        final String src, dst;
        final int status;

        TransResult(String src, String dst, int status) {
            this.src = src;
            this.dst = dst;
            this.status = status;
        }

        public String getSrc() { return src; }
        public String getDst() { return dst; }
        public int getStatus() { return status; }
    }

    public static class RtAsrError {
        final String sid, errMsg;
        final int code;

        RtAsrError(String sid, int code, String errMsg) {
            this.sid = sid;
            this.code = code;
            this.errMsg = errMsg;
        }

        public String getSid() { return sid; }
        public int getCode() { return code; }
        public String getErrMsg() { return errMsg; }
    }
}
