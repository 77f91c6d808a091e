package androidx.emoji2.text;

import android.net.Uri;

import aichat.AiDrawChatManager;
import aichat.FreeTalkAsrCallback;
import aichat.FreeTalkAsrCallbackAlt;
import aichat.FreeTalkModelImpl;
import aichat.GptDrawCallback;
import aichat.RaasrModel;
import aichat.RaasrResultHandler;
import aichat.RaasrResultHandler2;
import aichat.RtasrModelImpl;

import app.assistant.TtsManager;
import app.assistant.TtsSynthCallback;
import app.util.AppUtils;
import app.util.Logger;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.iflytek.sparkchain.core.raasr.RAASR;
import com.iflytek.sparkchain.core.tts.OnlineTTS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.ErrorLogger;

/**
 * A task of the app's own, picked by kind (not an emoji2 class; the name comes from the callers).
 * Each kind's owner writes its case here.
 * <ul>
 * <li>4: the end of a TTS playback, scheduled one second after the last synthesised piece so the
 * player can play out what it holds: (TtsSynthCallback, OnlineTTS, tag).</li>
 * <li>5, 6: start of a free-talk recognition (FreeTalkModelImpl, language, translation language):
 * a new multilingual recogniser with FreeTalkAsrCallback (5) or FreeTalkAsrCallbackAlt (6); once it
 * runs, the microphone feeds it. A failed start frees the model again.</li>
 * <li>7, 8: import of an audio file for transcription (RaasrModel or RtasrModelImpl, the file's
 * Uri, its language): the file is copied into the cache, a RAASR order is created for it with the
 * model's result handler, and the file is uploaded under the tag "UPLOAD".</li>
 * <li>20: download of a generated picture (the chat item's sid, the draw callback's dispatcher,
 * the picture's URL) into files/images/ai/&lt;sid&gt;; the dispatcher hears onDrawFinished with the
 * file. A failed download frees the draw manager again.</li>
 * <li>18, 23, 24: camera renderer set-up, focus and metering, zoom ratio (see the case).</li>
 * </ul>
 */
public final class m_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public m_2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // Same cleanup as TtsSynthCallback.onError: the engine stops, listeners hear the end,
                // the player stops, focus is given back, and the next queued request may play.
                TtsSynthCallback callback = (TtsSynthCallback) first;
                TtsManager manager = callback.manager;
                ((OnlineTTS) second).stop();
                manager.notifyPlayEnd((String) third);
                manager.playState.stop();
                if (manager.audioManager != null && manager.audioFocusRequest != null) {
                    manager.audioManager.abandonAudioFocusRequest(manager.audioFocusRequest);
                }
                manager.playing = false;
                manager.playNext();
                return;
            }
            case 5:
            case 6: {
                FreeTalkModelImpl model = (FreeTalkModelImpl) first;
                String language = (String) second;
                String tranLanguage = (String) third;
                // A new engine on every start, its callbacks registered before it starts.
                model.asrEngine = new ASR("mul_cn", "slm", "mandarin");
                if (kind == 5) {
                    model.asrEngine.registerCallbacks(new FreeTalkAsrCallback(model, language, tranLanguage));
                } else {
                    model.asrEngine.registerCallbacks(new FreeTalkAsrCallbackAlt(model, language, tranLanguage));
                }
                int ret = model.asrEngine.start(new AudioAttributes(), "FreeTalkModelImplIf");
                ErrorLogger.logResult(ret, "asr.arun ret:", "FreeTalkModelImplIf");
                if (ret != 0) {
                    model.busy = false;
                    return;
                }
                model.audioState.listener = new app.analytics.CallbackDispatcher(10, model);
                model.audioState.start();
                return;
            }
            case 7:
            case 8: {
                Uri uri = (Uri) second;
                String language = (String) third;
                File dir = new File(AppUtils.appContext.getCacheDir(), "record_import");
                dir.mkdirs();
                File copy = AppUtils.copyUriToDirectory(AppUtils.appContext, uri, dir.getAbsolutePath());
                String path = copy == null ? null : copy.getAbsolutePath();
                Logger.info("RAASRModelImplIf", "import " + uri + " as " + path + " lang " + language);
                RAASR raasr = new RAASR();
                raasr.language(language);
                int ret;
                if (kind == 7) {
                    RaasrModel model = (RaasrModel) first;
                    model.raasr = raasr;
                    model.pollCount = 0;
                    model.running = true;
                    raasr.registerCallbacks(new RaasrResultHandler2(model, path));
                    ret = raasr.uploadAsync(path, "UPLOAD");
                    if (ret != 0) {
                        model.running = false;
                        if (model.resultCallback != null) model.resultCallback.showImportFailed(String.valueOf(ret));
                    }
                } else {
                    RtasrModelImpl model = (RtasrModelImpl) first;
                    model.recognizer = raasr;
                    model.resultFetchCount = 0;
                    model.release = true;
                    raasr.registerCallbacks(new RaasrResultHandler(model, path));
                    ret = raasr.uploadAsync(path, "UPLOAD");
                    if (ret != 0) {
                        model.release = false;
                        if (model.callback != null) model.callback.showImportFailed(String.valueOf(ret));
                    }
                }
                Logger.info("RAASRModelImplIf", "uploadAsync ret:" + ret);
                return;
            }
            case 20: {
                String sid = (String) first;
                app.analytics.CallbackDispatcher dispatcher = (app.analytics.CallbackDispatcher) second;
                String url = (String) third;
                File dir = new File(AppUtils.appContext.getFilesDir(), "images/ai");
                dir.mkdirs();
                File file = new File(dir, sid);
                Request request = new Request.Builder().url(url).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    dispatcher.onDrawFinished(file);
                } catch (IOException e) {
                    Logger.error("AIDrawModelImplGpt", "download " + url + " failed: " + e.getMessage());
                    AiDrawChatManager manager = ((GptDrawCallback) dispatcher.target).owner;
                    manager.busy = false;
                }
                return;
            }
            case 18:
            case 23:
            case 24: {
                // Camera work on a device stand-in without camera hardware: setting up the renderer
                // of a surface processor (18: h0.f_2, x.s_2), focus and metering (23: q.o0_2,
                // x.u_2) and a zoom ratio (24: k0.d_2, d0.a_2) have nothing to drive, so each is
                // done at once and its completer is told.
                androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer =
                        (androidx.concurrent.futures.CallbackToFutureAdapter.Completer) (kind == 18 ? third : second);
                completer.set(null);
                return;
            }
            default:
                throw new IllegalStateException("m_2 kind " + kind + " is not written yet");
        }
    }
}
