// Stand-in for the iFlytek SparkChain SDK's ASR (streaming dictation, a remote iFlytek service not served
// by any registry). start() returns at once; the PCM given to write() is recognised on the SDK's own thread
// (SpeechStandIn: tone-coded text is read back, other speech is described from its samples). As the
// service does when speech ends, a finished sentence is reported with status 1 (with all transcriptions
// so far) and the session then ends with a status 2 result. stop(false) recognises what is left and ends
// the session the same way; stop(true) recognises what is left but sends no end result.
package com.iflytek.sparkchain.core.asr;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.common.SpeechStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class ASR {
    private static final int ERR_NOT_INIT = 18000;
    private static final int ERR_STATE = 18002;

    final String language, domain, accent;
    private final ExecutorService thread = SpeechStandIn.newCallbackThread("SparkChain-ASR");
    private volatile AsrCallbacks callbacks;
    private SpeechStandIn.Decoder decoder;
    private final List<Transcription> transcriptions = new ArrayList<>();
    private final StringBuilder best = new StringBuilder();
    private Object tag;
    private String sid;
    private volatile boolean running;
    private boolean ended;
    private int session;
    private long begin, end;

    public ASR(String language, String domain, String accent) {
        this.language = language;
        this.domain = domain;
        this.accent = accent;
    }

    public void registerCallbacks(AsrCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public synchronized int start(AudioAttributes attributes, Object usrTag) {
        if (SparkChain.getInst().getInitCode() != 0) return ERR_NOT_INIT;
        if (running) return ERR_STATE;
        decoder = new SpeechStandIn.Decoder();
        transcriptions.clear();
        best.setLength(0);
        tag = usrTag;
        sid = "iat" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        begin = end = 0;
        ended = false;
        session++;
        running = true;
        return 0;
    }

    public synchronized int write(byte[] data) {
        if (!running) return ERR_STATE;
        final SpeechStandIn.Decoder d = decoder;
        final byte[] copy = data.clone();
        final int gen = session;
        thread.execute(() -> {
            d.write(copy);
            deliver(gen, d.poll(false), false, true);
        });
        return 0;
    }

    /** Ends the session: what was written is recognised to its end; unless immediate, a last result (status 2) follows. */
    public synchronized int stop(boolean immediate) {
        if (!running) return ERR_STATE;
        running = false;
        final SpeechStandIn.Decoder d = decoder;
        final int gen = session;
        thread.execute(() -> deliver(gen, d.poll(true), true, !immediate));
        return 0;
    }

    /** Reports the finished sentences; the session ends after the first one, or at stop, when sendEnd. */
    private void deliver(int gen, List<SpeechStandIn.Utterance> found, boolean stopping, boolean sendEnd) {
        synchronized (this) {
            // a session that already ended, or was replaced by a new start, reports nothing more
            if (gen != session || ended) return;
        }
        AsrCallbacks cb = callbacks;
        final boolean fromStop = stopping;
        for (SpeechStandIn.Utterance u : found) {
            List<Segment> segments = new ArrayList<>();
            String lg = u.decoded ? u.language() : language(language);
            for (String word : u.text.split("(?<=\\s)|(?<=[\\p{IsHan}，。？！])")) {
                if (!word.isEmpty()) segments.add(new Segment(word, lg));
            }
            List<Transcription> snapshot;
            synchronized (this) {
                transcriptions.add(new Transcription(segments));
                best.append(u.text);
                if (begin == 0 && end == 0) begin = u.beginMs;
                end = u.endMs;
                snapshot = new ArrayList<>(transcriptions);
            }
            if (cb != null) {
                cb.onBeginOfSpeech();
                cb.onRecordVolume(0, 0);
                cb.onResult(new ASRResult(sid, 1, best.toString(), begin, end, snapshot), tag);
                cb.onEndOfSpeech();
            }
            if (fromStop) continue;
            // the end of speech ends the session, as the service's end-of-speech detection does
            synchronized (this) {
                if (gen == session) running = false;
            }
            stopping = true;
            break;
        }
        if (stopping) end(gen, cb, sendEnd);
    }

    private void end(int gen, AsrCallbacks cb, boolean sendEnd) {
        List<Transcription> snapshot;
        synchronized (this) {
            if (gen != session || ended) return;
            ended = true;
            if (!sendEnd) return;
            snapshot = new ArrayList<>(transcriptions);
        }
        if (cb != null) cb.onResult(new ASRResult(sid, 2, best.toString(), begin, end, snapshot), tag);
    }

    private static String language(String sdkLanguage) {
        if (sdkLanguage == null) return "cn";
        if (sdkLanguage.startsWith("zh") || sdkLanguage.contains("cn")) return "cn";
        return sdkLanguage.length() >= 2 ? sdkLanguage.substring(0, 2) : sdkLanguage;
    }

    public static class ASRResult {
        final String sid, bestMatchText;
        final int status;
        final long begin, end;
        final List<Transcription> transcriptions;

        ASRResult(String sid, int status, String bestMatchText, long begin, long end, List<Transcription> transcriptions) {
            this.sid = sid;
            this.status = status;
            this.bestMatchText = bestMatchText;
            this.begin = begin;
            this.end = end;
            this.transcriptions = Collections.unmodifiableList(transcriptions);
        }

        public String getSid() { return sid; }
        public int getStatus() { return status; }
        public String getBestMatchText() { return bestMatchText; }
        public long getBegin() { return begin; }
        public long getEnd() { return end; }
        public List<Transcription> getTranscriptions() { return transcriptions; }
    }

    public static class ASRError {
        final String sid, errMsg;
        final int code;

        ASRError(String sid, int code, String errMsg) {
            this.sid = sid;
            this.code = code;
            this.errMsg = errMsg;
        }

        public String getSid() { return sid; }
        public int getCode() { return code; }
        public String getErrMsg() { return errMsg; }
    }
}
