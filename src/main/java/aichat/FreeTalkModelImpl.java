/*
 * Holds the state of one free-talk recognition session and runs its start and stop work on a
 * single-thread executor. startRecognition records the language pair, auto-send flag and session
 * id, sets busy and resets transcriptionIndex before queuing the start task. The ASR callbacks
 * later read these fields to restart with the same settings. stopRecognition queues its stop task
 * on the same executor, so it runs after any start already queued. mode picks the Translator
 * variant and the task codes used.
 */
package aichat;

import com.iflytek.sparkchain.core.asr.ASR;
import com.selviro.ai.data.RTASRData;

import app.util.AsrListenerHolder;
import app.util.Logger;
import app.viewmodel.LiveDataForwarder;
import app.viewmodel.TransResultHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FreeTalkModelImpl {
    private static final String TAG = "FreeTalkModelImplIf";

    public TransResultHandler rtasrListener;
    public TransResultHandler asrDataListener;
    public TransResultHandler transListener;
    public LiveDataForwarder stateListener;
    /**
     * Shared gate between startRecognition, the ASR callbacks and the stop task; volatile so a
     * write on any thread is seen by the others.
     */
    public volatile boolean busy;
    public ASR asrEngine;
    public ScheduledExecutorService timeoutScheduler;
    /**
     * Number of transcriptions already consumed in the current session; the ASR callbacks start
     * reading at this index and advance it.
     */
    public int transcriptionIndex;
    /**
     * The last start arguments, kept so an ASR callback can restart recognition with the same
     * settings after a final result.
     */
    public String lang;
    public String tranLang;
    public boolean autoSend;
    public String sessionId;
    public final int mode;
    public final Translator translator;
    public final AsrListenerHolder audioState;
    /**
     * One thread, so queued start and stop tasks run one at a time in submission order.
     */
    public final ExecutorService executor;

    public FreeTalkModelImpl(int mode) {
        this.mode = mode;

        // The branches differ only in the Translator argument: mode 1 gets Translator(1), and
        // every other mode gets Translator(0).
        switch (mode) {
            case 1:
                this.translator = new Translator(1);
                this.audioState = new AsrListenerHolder();
                this.executor = Executors.newSingleThreadExecutor();
                break;

            default:
                this.translator = new Translator(0);
                this.audioState = new AsrListenerHolder();
                this.executor = Executors.newSingleThreadExecutor();
                break;
        }
    }

    public static void notifyRtasrData(FreeTalkModelImpl model, RTASRData rtasrData) {
        Logger.debug(TAG, "notifyRTASRData " + rtasrData);
        TransResultHandler transDataListener = model.rtasrListener;
        // With no listener set, the record is only logged.
        if (null != transDataListener) {
            transDataListener.dispatch(rtasrData);
        }
    }

    public static void notifyAsrData(FreeTalkModelImpl model, RTASRData rtasrData) {
        Logger.debug(TAG, "notifyRTASRData " + rtasrData);
        TransResultHandler transDataListener = model.rtasrListener;
        if (null != transDataListener) {
            transDataListener.dispatch(rtasrData);
        }
    }

    public boolean isRecording() {
        switch (mode) {
            case 0:
                return audioState.recording;

            default:
                return audioState.recording;
        }
    }

    public void setAsrDataListener(TransResultHandler listener) {
        switch (mode) {
            case 0:
                this.asrDataListener = listener;
                break;

            default:
                this.asrDataListener = listener;
                break;
        }
    }

    public void setRtasrListener(TransResultHandler listener) {
        switch (mode) {
            case 0:
                this.rtasrListener = listener;
                break;

            default:
                this.rtasrListener = listener;
                break;
        }
    }

    /**
     * 开始识别，已在识别中时不做处理
     */
    public void startRecognition(String serNo, String language, boolean sendToServer, String tranLang) {
        int mode = this.mode;
        // The monitor makes testing and setting busy one step, so two concurrent calls cannot both
        // queue a start task.
        synchronized (this) {
            switch (mode) {
                case 0:
                    if (!this.busy) {
                        this.lang = language;
                        this.tranLang = tranLang;
                        this.autoSend = sendToServer;
                        this.sessionId = serNo;
                        this.busy = true;
                        // Reset so the callbacks read the new session's transcriptions from the
                        // first one.
                        this.transcriptionIndex = 0;
                        executor.execute(new androidx.emoji2.text.m_2(this, language, tranLang, 5));
                    }
                    return;

                default:
                    if (this.busy) {
                        break;
                    }
                    this.lang = language;
                    this.tranLang = tranLang;
                    this.autoSend = sendToServer;
                    this.sessionId = serNo;
                    this.busy = true;
                    this.transcriptionIndex = 0;
                    executor.execute(new androidx.emoji2.text.m_2(this, language, tranLang, 6));
                    break;
            }
        }
    }

    public void stopRecognition() {
        switch (mode) {
            case 0: {
                final Runnable task = new AsrStopTask(this, 0);
                executor.execute(task);
                return;
            }

            default: {
                // 定时器，录音，识别，忙闲
                final Runnable task = new AsrStopTask2(this, 0);
                executor.execute(task);
                return;
            }
        }
    }
}
