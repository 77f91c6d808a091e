// Stand-in for the iFlytek SparkChain SDK's TTS base class (speech synthesis, a remote iFlytek service not
// served by any registry). aRun returns at once; on the SDK's own thread the text is turned into 16 kHz
// 16-bit PCM (SpeechStandIn: the text as a tone sequence, which the ASR stand-ins read back) and
// delivered in pieces, the last with status 2.
package com.iflytek.sparkchain.core.tts;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.common.SpeechStandIn;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class TTS {
    private static final int ERR_NOT_INIT = 18000;
    private static final int ERR_EMPTY = 18301;

    final String vcn;
    String auf = "audio/L16;rate=16000", aue = "raw";
    int pitch = 50, speed = 50, volume = 50, bgs;
    private final ExecutorService thread = SpeechStandIn.newCallbackThread("SparkChain-TTS");
    private final AtomicInteger generation = new AtomicInteger();
    private volatile TTSCallbacks callbacks;

    TTS(String vcn) {
        this.vcn = vcn;
    }

    public void registerCallbacks(TTSCallbacks callbacks) { this.callbacks = callbacks; }
    public void auf(String auf) { this.auf = auf; }
    public void aue(String aue) { this.aue = aue; }
    public void pitch(int pitch) { this.pitch = pitch; }
    public void speed(int speed) { this.speed = speed; }
    public void volume(int volume) { this.volume = volume; }
    public void bgs(int bgs) { this.bgs = bgs; }

    public int aRun(String text, Object usrTag) {
        if (SparkChain.getInst().getInitCode() != 0) return ERR_NOT_INIT;
        if (text == null || text.isEmpty()) return ERR_EMPTY;
        final int gen = generation.get();
        final String sid = "tts" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        thread.execute(() -> {
            byte[] pcm = SpeechStandIn.synthesize(text, speed);
            int piece = 6400; // 200 ms
            for (int start = 0; start < pcm.length; start += piece) {
                TTSCallbacks cb = callbacks;
                if (cb == null || generation.get() != gen) return;
                int end = Math.min(pcm.length, start + piece);
                int status = end == pcm.length ? 2 : (start == 0 ? 0 : 1);
                cb.onResult(new TTSResult(sid, Arrays.copyOfRange(pcm, start, end), status, (int) ((long) end * 100 / pcm.length)), usrTag);
            }
        });
        return 0;
    }

    /** Stops the synthesis under way: no more callbacks for it. */
    public void stop() {
        generation.incrementAndGet();
    }

    public static class TTSResult {
        final String sid;
        final byte[] data;
        final int status, progress;

        TTSResult(String sid, byte[] data, int status, int progress) {
            this.sid = sid;
            this.data = data;
            this.status = status;
            this.progress = progress;
        }

        public String getSid() { return sid; }
        public byte[] getData() { return data; }
        public int getStatus() { return status; }
        public int getProgress() { return progress; }
    }

    public static class TTSError {
        final String sid, errMsg;
        final int code;

        TTSError(String sid, int code, String errMsg) {
            this.sid = sid;
            this.code = code;
            this.errMsg = errMsg;
        }

        public String getSid() { return sid; }
        public int getCode() { return code; }
        public String getErrMsg() { return errMsg; }
    }
}
