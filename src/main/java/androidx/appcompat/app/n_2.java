package androidx.appcompat.app;

import aichat.ResultCallback;
import aichat.RtasrModelImpl2;

import app.assistant.TtsManager;
import app.util.AppUtils;
import app.util.Logger;

import java.io.File;

/**
 * A task of the app's own, picked by kind (not an AppCompat class; the name comes from the
 * callers). Each kind's owner writes its case here.
 * <ul>
 * <li>5: stop TTS (TtsManager.runOnExecutor, run on the manager's executor): the synthesis and the
 * player stop, queued requests are dropped, every listener hears the end, audio focus is given
 * back; then the given Runnable, if any, runs.</li>
 * <li>7, 8: save the audio of a real-time transcription (RtasrModelImpl2, its ResultCallback): the
 * recording's PCM stream is closed (7 domestic, 8 overseas) and the cached PCM file is kept under
 * files/record/; the callback gets the kept file's path.</li>
 * <li>20: a surface processor (h0.f_2) takes a new output surface (h0.o_2).</li>
 * <li>23, 25: the voice assistant (23 domestic, its FragmentAsrCallback; 25 overseas, its
 * ChatAsrCallback) shows what was heard in its dialog.</li>
 * <li>24, 26: the voice assistant runs the command it matched (a VoiceAssistantTask) on the AI
 * home screen that opened it (24 domestic, 26 overseas); nothing runs once the dialog has closed.</li>
 * <li>28: the AI chat reads a message aloud (AIChatViewModel, the message's sid), once any earlier
 * playback has stopped: the message's player becomes the view model's currentPlayer and starts.</li>
 * <li>29: a preview surface request (x.f1_2) handled again on the main thread by its provider.</li>
 * </ul>
 */
public final class n_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public n_2(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                TtsManager manager = (TtsManager) target;
                synchronized (manager) {
                    if (manager.onlineTts != null) {
                        manager.onlineTts.stop();
                        manager.onlineTts = null;
                    }
                    manager.pendingQueue.clear();
                    if (manager.playing) {
                        manager.playState.stop();
                        manager.playing = false;
                        // The manager's own tag ends every tag listener as well.
                        manager.notifyPlayEnd("TTSManager");
                    }
                    if (manager.audioManager != null && manager.audioFocusRequest != null) {
                        manager.audioManager.abandonAudioFocusRequest(manager.audioFocusRequest);
                    }
                }
                if (arg != null) {
                    ((Runnable) arg).run();
                }
                return;
            }
            case 6: {
                // The call translation's save (its session manager, target): the call's audio is
                // what the recogniser kept of the session, moved under files/call; "" when none.
                ((ResultCallback) arg).onResult(keepCachedAudio("call", "CallTransModelImpl"));
                return;
            }
            case 7:
            case 8: {
                RtasrModelImpl2 model = (RtasrModelImpl2) target;
                if (kind == 7) {
                    model.closePcmStream();
                } else {
                    model.closePcmStreamOversea();
                }
                ((ResultCallback) arg).onResult(keepCachedAudio("record", "RTASRModelImplIf"));
                return;
            }
            case 19: {
                // An album picture (arg) picked on the licence scan screen (target), decoded off the
                // main thread by the screen's own analyzer. The text then takes manual entry's path:
                // its format check and tip, or the result handed back; no QR code reads as "".
                com.selviro.ai.ui.QRCodeScanActivity activity = (com.selviro.ai.ui.QRCodeScanActivity) target;
                com.king.camera.scan.AnalyzeResult<com.google.zxing.Result> decoded =
                        activity.createAnalyzer().analyze((android.graphics.Bitmap) arg);
                String text = decoded == null ? "" : decoded.getResult().getText();
                activity.runOnUiThread(() -> new app.callback2.MultiCallbackHandler(3, activity).onTextSubmitted(text));
                return;
            }
            case 20: {
                // The surface processor (target) takes a new output surface (arg) to draw into; the
                // output leaves it once closed.
                h0.f_2 processor = (h0.f_2) target;
                h0.o_2 output = (h0.o_2) arg;
                processor.d.put(output, output.a);
                return;
            }
            case 23:
            case 25: {
                app.databinding.AiDialogVoiceAssistantBinding binding = kind == 23
                        ? ((app.dialog.FragmentAsrCallback) target).fragment.binding
                        : ((app.dialog.ChatAsrCallback) target).fragment.binding;
                if (binding != null) {
                    ((android.widget.TextView) binding.root.findViewById(com.selviro.langsdom.R.id.tv_asr_text)).setText((String) arg);
                }
                return;
            }
            case 24: {
                callbacks.CallbackDispatcher home = ((app.dialog.FragmentAsrCallback) target).fragment.activity;
                if (home != null) {
                    com.selviro.ai.ui.AIHomeActivity.handleVoiceTask((com.selviro.ai.ui.AIHomeActivity) home.payload, (com.selviro.ai.data.VoiceAssistantTask) arg);
                }
                return;
            }
            case 26: {
                app.callback2.AIHomeNavigator home = ((app.dialog.ChatAsrCallback) target).fragment.controller;
                if (home != null) {
                    com.selviro.ai.ui.AIHomeActivity.handleVoiceTask(home.activity, (com.selviro.ai.data.VoiceAssistantTask) arg);
                }
                return;
            }
            case 28: {
                app.viewmodel.AIChatViewModel model = (app.viewmodel.AIChatViewModel) target;
                app.viewmodel.PlaybackListener player = new app.viewmodel.PlaybackListener(model, (String) arg);
                synchronized (model.lock) {
                    model.currentPlayer = player;
                }
                player.startPlay();
                return;
            }
            case 29: {
                // A preview surface request re-posted to the main thread: handled there.
                ((callback.CallbackDispatcher) target).a((x.f1_2) arg);
                return;
            }
            default:
                throw new IllegalStateException("n_2 kind " + kind + " is not written yet");
        }
    }

    /**
     * Moves the recogniser's cached PCM of the session under files/folder/ (named folder_time.pcm);
     * its path, or "" when there is none.
     */
    static String keepCachedAudio(String folder, String tag) {
        File cached = new File(AppUtils.appContext.getCacheDir(), "temp_record_audio.pcm");
        File dir = new File(AppUtils.appContext.getFilesDir(), folder);
        dir.mkdirs();
        File kept = new File(dir, folder + "_" + System.currentTimeMillis() + ".pcm");
        String path = cached.exists() && cached.renameTo(kept) ? kept.getAbsolutePath() : "";
        Logger.info(tag, "saveRecord " + path);
        return path;
    }
}
