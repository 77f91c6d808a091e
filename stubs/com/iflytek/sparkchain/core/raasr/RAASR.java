// Stand-in for the iFlytek SparkChain SDK's RAASR (transcription of a recorded audio file as an order, a
// remote iFlytek service not served by any registry). uploadAsync reads the file (WAV or raw 16 kHz 16-bit
// PCM) and creates an order; getResultOnceAsync answers the order's state, and once its estimated time has
// passed (status "4") the transcription as the service's lattice JSON. The text is recognised from the
// file's samples (SpeechStandIn: tone-coded text is read back, other speech is described). Answers come
// on the SDK's own thread.
package com.iflytek.sparkchain.core.raasr;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.common.SpeechStandIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class RAASR {
    private static final int ERR_NOT_INIT = 18000;
    private static final int ERR_FILE = 26601;

    private final ExecutorService thread = SpeechStandIn.newCallbackThread("SparkChain-RAASR");
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private volatile RAASRCallbacks callbacks;
    private String language = "cn";

    private static final class Order {
        final long created = System.currentTimeMillis();
        long durationMs;
        int estimateMs;
        String lattice;
    }

    public RAASR() {
    }

    public void registerCallbacks(RAASRCallbacks callbacks) { this.callbacks = callbacks; }
    public void language(String language) { this.language = language; }

    /** Uploads an audio file and creates its transcription order. */
    public int uploadAsync(String audioPath, Object usrTag) {
        if (SparkChain.getInst().getInitCode() != 0) return ERR_NOT_INIT;
        if (audioPath == null || !new File(audioPath).isFile()) return ERR_FILE;
        thread.execute(() -> {
            RAASRCallbacks cb = callbacks;
            String orderId = "DKHJQ" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            Order order = new Order();
            try {
                transcribe(audioPath, order);
            } catch (IOException | JSONException e) {
                if (cb != null) cb.onError(new RaAsrError(ERR_FILE, orderId, -1, String.valueOf(e.getMessage())), usrTag);
                return;
            }
            orders.put(orderId, order);
            if (cb != null) cb.onResult(new RaAsrResult(0, orderId, "3", "", order), usrTag);
        });
        return 0;
    }

    /** Asks once for an order's state and, when done, its transcription. */
    public int getResultOnceAsync(String orderId, Object usrTag) {
        if (SparkChain.getInst().getInitCode() != 0) return ERR_NOT_INIT;
        thread.execute(() -> {
            RAASRCallbacks cb = callbacks;
            if (cb == null) return;
            Order order = orderId == null ? null : orders.get(orderId);
            if (order == null) {
                cb.onError(new RaAsrError(26625, orderId, 11, "order not found"), usrTag);
                return;
            }
            boolean done = System.currentTimeMillis() - order.created >= order.estimateMs;
            cb.onResult(new RaAsrResult(0, orderId, done ? "4" : "3", done ? order.lattice : "", order), usrTag);
        });
        return 0;
    }

    private void transcribe(String path, Order order) throws IOException, JSONException {
        SpeechStandIn.Decoder decoder = new SpeechStandIn.Decoder();
        try (InputStream in = new FileInputStream(path)) {
            byte[] head = new byte[44];
            int n = in.readNBytes(head, 0, 44);
            boolean wav = n == 44 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F';
            if (!wav) decoder.write(java.util.Arrays.copyOf(head, n - (n % 2)));
            byte[] chunk = new byte[32000];
            int r;
            while ((r = in.readNBytes(chunk, 0, chunk.length)) > 0) {
                decoder.write(java.util.Arrays.copyOf(chunk, r));
            }
        }
        List<SpeechStandIn.Utterance> found = decoder.poll(true);
        JSONArray lattice = new JSONArray();
        for (SpeechStandIn.Utterance u : found) {
            JSONArray ws = new JSONArray();
            for (String w : u.text.split("(?<=\\s)|(?<=[\\p{IsHan}，。？！])")) {
                if (w.isEmpty()) continue;
                ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", w))));
            }
            JSONObject st = new JSONObject().put("bg", u.beginMs).put("ed", u.endMs)
                    .put("rt", new JSONArray().put(new JSONObject().put("ws", ws)));
            lattice.put(new JSONObject().put("json_1best", new JSONObject().put("st", st).toString()));
        }
        order.lattice = new JSONObject().put("lattice", lattice).toString();
        order.durationMs = decoder.writtenMs();
        // the service needs about a tenth of the audio's length, at least one second
        order.estimateMs = (int) Math.max(1000, order.durationMs / 10);
    }

    public static class RaAsrResult {
        final int code;
        final String orderId, status, orderResult;
        final long originalDuration, realDuration;
        final int estimate;

        RaAsrResult(int code, String orderId, String status, String orderResult, Order order) {
            this.code = code;
            this.orderId = orderId;
            this.status = status;
            this.orderResult = orderResult;
            this.originalDuration = order.durationMs;
            this.realDuration = order.durationMs;
            this.estimate = order.estimateMs;
        }

        public int getCode() { return code; }
        public String getOrderResult() { return orderResult; }
        public String getOstTaskStatus() { return status; }
        /** The order's state as a number (4 = finished). */
        public int getStatus() { return Integer.parseInt(status); }
        public String getOrderId() { return orderId; }
        public String getOstTaskId() { return orderId; }
        public String getOstSid() { return orderId; }
        public String getOstTaskType() { return "transfer"; }
        public long getOriginalDuration() { return originalDuration; }
        public long getRealDuration() { return realDuration; }
        public int getTaskEstimateTime() { return estimate; }
    }

    public static class RaAsrError {
        final int code, failType;
        final String orderId, errMsg;

        RaAsrError(int code, String orderId, int failType, String errMsg) {
            this.code = code;
            this.orderId = orderId;
            this.failType = failType;
            this.errMsg = errMsg;
        }

        public int getCode() { return code; }
        public String getOrderId() { return orderId; }
        public int getFailType() { return failType; }
        public String getErrMsg() { return errMsg; }
    }
}
