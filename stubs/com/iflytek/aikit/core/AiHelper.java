// Stand-in for the iFlytek AIKit SDK's AiHelper (on-device abilities licensed from iFlytek's cloud; here
// the wake-word ability). Not served by any registry. initEntry reports its authorisation to the
// CoreListener on the SDK's own thread (0 when credentials were given). The wake-word session keeps the
// words loaded with loadData/customText and selected with specifyDataSet; read() recognises the audio
// written so far (SpeechStandIn) and reports "func_wake_up" to the ability's AiListener when a wake word
// is heard in it.
package com.iflytek.aikit.core;

import android.content.Context;

import com.iflytek.sparkchain.core.common.SpeechStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class AiHelper {
    private static final int ERR_NOT_INIT = 18500;
    private static final int ERR_PARAM = 18501;
    private static final int ERR_HANDLE = 18502;

    private static final AiHelper INSTANCE = new AiHelper();

    private final ExecutorService thread = SpeechStandIn.newCallbackThread("AIKit");
    private final Map<String, String> config = new ConcurrentHashMap<>();
    private final Map<String, AiListener> listeners = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, List<String>>> dataSets = new ConcurrentHashMap<>();
    private final Map<String, int[]> selected = new ConcurrentHashMap<>();
    private final Map<Integer, SpeechStandIn.Decoder> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private volatile CoreListener coreListener;
    private volatile boolean authorised;

    public static AiHelper getInst() {
        return INSTANCE;
    }

    public void setConfig(String key, String value) {
        config.put(key, value);
    }

    public void registerListener(CoreListener listener) {
        coreListener = listener;
    }

    /** The listener that receives the results of one ability's sessions. */
    public void registerListener(String ability, AiListener listener) {
        listeners.put(ability, listener);
    }

    public void initEntry(Context context, BaseLibrary.Params params) {
        thread.execute(() -> {
            boolean ok = context != null && params != null && notEmpty(params.appId) && notEmpty(params.apiKey)
                    && notEmpty(params.apiSecret);
            authorised = ok;
            CoreListener l = coreListener;
            if (l != null) l.onAuthStateChange(ErrType.AUTH, ok ? 0 : ERR_PARAM);
        });
    }

    public int unInit() {
        authorised = false;
        sessions.clear();
        return 0;
    }

    /** Loads the custom texts of the request (the wake words) as data sets of the ability. */
    public int loadData(String ability, AiRequest request) {
        if (!authorised) return ERR_NOT_INIT;
        if (request.customTexts.isEmpty()) return ERR_PARAM;
        Map<Integer, List<String>> sets = dataSets.computeIfAbsent(ability, k -> new ConcurrentHashMap<>());
        for (Object[] t : request.customTexts) {
            List<String> words = words((String) t[1]);
            if (words.isEmpty()) return ERR_PARAM;
            sets.put((Integer) t[2], words);
        }
        return 0;
    }

    /** Checks the custom texts before use: they must hold at least one word. */
    public int preProcess(String ability, AiRequest request) {
        if (!authorised) return ERR_NOT_INIT;
        for (Object[] t : request.customTexts) {
            if (words((String) t[1]).isEmpty()) return ERR_PARAM;
        }
        return 0;
    }

    public int specifyDataSet(String ability, String key, int[] indexes) {
        if (!authorised) return ERR_NOT_INIT;
        Map<Integer, List<String>> sets = dataSets.get(ability);
        if (sets == null) return ERR_PARAM;
        for (int i : indexes) {
            if (!sets.containsKey(i)) return ERR_PARAM;
        }
        selected.put(ability, indexes.clone());
        return 0;
    }

    public AiHandle start(String ability, AiRequest request, Object usrContext) {
        int id = ids.incrementAndGet();
        if (!authorised) return new AiHandle(id, ERR_NOT_INIT, ability, usrContext);
        if (!selected.containsKey(ability)) return new AiHandle(id, ERR_PARAM, ability, usrContext);
        sessions.put(id, new SpeechStandIn.Decoder());
        return new AiHandle(id, 0, ability, usrContext);
    }

    public int write(AiRequest request, AiHandle handle) {
        SpeechStandIn.Decoder d = handle == null ? null : sessions.get(handle.id);
        if (d == null) return ERR_HANDLE;
        for (AiAudio audio : request.payload) d.write(audio.data);
        return 0;
    }

    /** Recognises what was written; a heard wake word goes to the ability's listener. */
    public int read(String ability, AiHandle handle) {
        SpeechStandIn.Decoder d = handle == null ? null : sessions.get(handle.id);
        if (d == null) return ERR_HANDLE;
        List<String> words = new ArrayList<>();
        Map<Integer, List<String>> sets = dataSets.getOrDefault(ability, Collections.emptyMap());
        for (int i : selected.getOrDefault(ability, new int[0])) words.addAll(sets.getOrDefault(i, Collections.emptyList()));
        for (SpeechStandIn.Utterance u : d.poll(false)) {
            for (String w : words) {
                if (!u.text.contains(w)) continue;
                String json = "{\"keyword\":\"" + w + "\",\"bos\":" + u.beginMs + ",\"eos\":" + u.endMs + "}";
                AiListener l = listeners.get(ability);
                if (l != null) {
                    List<AiResponse> out = new ArrayList<>();
                    out.add(new AiResponse("func_wake_up", json.getBytes(StandardCharsets.UTF_8)));
                    thread.execute(() -> l.onResult(handle.id, out, handle.usrContext));
                }
                break;
            }
        }
        return 0;
    }

    public int end(AiHandle handle) {
        if (handle == null || sessions.remove(handle.id) == null) return ERR_HANDLE;
        return 0;
    }

    /** Wake words: one per line (or separated by '|'), anything after ';' on a line is a setting. A path of an existing file is read. */
    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) return out;
        File f = new File(text);
        if (f.isFile()) {
            try {
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return out;
            }
        }
        for (String line : text.split("[\\r\\n|]+")) {
            String w = line.split(";", 2)[0].trim();
            if (!w.isEmpty()) out.add(w);
        }
        return out;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
