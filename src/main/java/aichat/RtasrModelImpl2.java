/*
 * Drives one real-time speech recognition session whose variant is fixed by the constructor's
 * type. Type 0 queues RtasrStartTask and RtasrTimerTask on a single-thread worker; any other type
 * queues DeferredAction action 0 and RtasrTimerTask2. start records the languages, marks the model
 * running and hands engine setup to the worker, after which a once-per-second timer accumulates
 * elapsedTime and reports it through timeCallback. Results reach resultCallback through the notify
 * methods, and stopAsr or release queue teardown on the same worker so that it runs after any
 * pending start.
 */
package aichat;

import app.util.AppUtils;
import app.util.AsrListenerHolder;
import app.util.Logger;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.data.RTASRData;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Real-time speech recognition (RTASR) model.
 *
 * <p>The type selects one of two variants (0 and 1). This class handles
 * start/stop, the elapsed-time timer and result callbacks.
 */
public final class RtasrModelImpl2 {

    // --- ASR engine & state ---
    public final Translator elHelper;
    /**
     * RTASR engine instance.
     */
    public RTASR asrClient;

    /**
     * Internal listening state.
     */
    public final AsrListenerHolder state;

    /**
     * Executor for running ASR tasks in background.
     */
    public final ExecutorService worker;

    // Flags
    public boolean oversea;
    /**
     * Set under the instance lock in start and cleared by the stop task or by a failed engine
     * start; while it is true, further start calls return without queuing anything.
     */
    public volatile boolean running;
    /**
     * Reset by start and set by finish, which halts the timer but leaves the engine alone.
     */
    public volatile boolean finished;

    // Time tracking
    public long elapsedTime;
    /**
     * Millisecond stamp of the previous timer tick; each tick adds now minus this value to
     * elapsedTime and then moves the stamp to now.
     */
    public long lastTime;

    // Config
    public String language;
    public String tranLanguage;
    public String source;

    /**
     * 0 selects the first variant; every other value behaves as the second.
     */
    public final int type;
    /**
     * Replaced on each timer start; the previous executor is shut down first so its periodic task
     * is not rescheduled alongside the new one.
     */
    public ScheduledExecutorService timerExecutor;

    /**
     * Both branches build a fresh listener holder and a single-thread worker and differ only in
     * the Translator argument: 1 for type 1 and 0 otherwise.
     */
    public RtasrModelImpl2(int i) {
        this.type = i;
        switch (type) {
            case 1:
                this.elHelper = new Translator(1);
                this.state = new AsrListenerHolder();
                this.worker = Executors.newSingleThreadExecutor();
                break;
            default:
                this.elHelper = new Translator(0);
                this.state = new AsrListenerHolder();
                this.worker = Executors.newSingleThreadExecutor();
                break;
        }
    }

    /**
     * stopAsr only queues the stop task, and worker.shutdown still runs tasks already queued, so
     * the engine stops after this method returns. Clearing resultCallback makes later notify calls
     * drop their data.
     */
    public final void release() {
        switch (type) {
            case 0:
                stopAsr();
                // 釋放資源
                if (timerExecutor != null && !timerExecutor.isShutdown()) {
                    timerExecutor.shutdown();
                }
                worker.shutdown();
                resultCallback = null;
                AppUtils.abandonAudioFocus2(AppUtils.appContext);
                break;
            default:
                stopAsr();

                // 釋放資源
                if (timerExecutor != null && !timerExecutor.isShutdown()) {
                    timerExecutor.shutdown();
                }
                worker.shutdown();
                resultCallback = null;
                AppUtils.abandonAudioFocus2(AppUtils.appContext);
                break;
        }
    }

    /**
     * Starts ASR recognition task.
     *
     * @param systemLang value passed to the RTASR engine's start call
     * @param lang       speaker language
     * @param isOversea  oversea flag
     * @param tranLang   translation language
     */
    public final void start(String systemLang, String lang, boolean isOversea, String tranLang) {
        switch (type) {
            case 0:
                // The running check and the field writes share one lock, so two concurrent calls
                // cannot both pass the test and queue two engine starts.
                synchronized (this) {
                    if (running) return;
                    AppUtils.playSilenceForFocus(AppUtils.appContext);
                    this.language = lang;
                    this.tranLanguage = tranLang;
                    this.oversea = isOversea;
                    this.source = systemLang;

                    // running is set before the task is queued, so a second start made while the
                    // engine is still being set up on the worker is refused.
                    running = true;
                    finished = false;
                    worker.execute(new RtasrStartTask(this, lang, tranLang, systemLang, isOversea));
                }
                break;
            default:
                synchronized (this) {
                    if (running) {
                        break;
                    }
                    AppUtils.playSilenceForFocus(AppUtils.appContext);
                    this.language = lang;
                    this.tranLanguage = tranLang;
                    this.oversea = isOversea;
                    this.source = systemLang;

                    running = true;
                    finished = false;
                    // Engine creation and startup happen on the worker thread, not on the caller's
                    // thread.
                    worker.execute(new DeferredAction(this, lang, tranLang, systemLang, 0));
                }
                break;
        }
    }

    // === Setter methods ===
    public final void setErrorCallback(ResultCallback callback) {
        switch (type) {
            case 0:
                this.errorCallback = callback;
                break;
            default:
                this.errorCallback = callback;
                break;
        }
    }

    public final void setCompleteCallback(ResultCallback callback) {
        switch (type) {
            case 0:
                this.completeCallback = callback;
                break;
            default:
                this.completeCallback = callback;
                break;
        }
    }

    public final void setTimeCallback(ResultCallback callback) {
        switch (type) {
            case 0:
                this.timeCallback = callback;
                break;
            default:
                this.timeCallback = callback;
                break;
        }
    }

    public final void setResultCallback(ResultCallback callback) {
        switch (type) {
            case 0:
                this.resultCallback = callback;
                break;
            default:
                this.resultCallback = callback;
                break;
        }
    }

    // === Getter methods ===
    public final boolean isRunning() {
        switch (type) {
            case 0:
                return running;
            default:
                return running;
        }
    }

    public final boolean isFinished() {
        switch (type) {
            case 0:
                return finished;
            default:
                return finished;
        }
    }

    /**
     * Reads state.recording, which the stop tasks clear.
     */
    public final boolean isBusy() {
        switch (type) {
            case 0:
                return state.recording;
            default:
                return state.recording;
        }
    }

    public final long getElapsedTime() {
        switch (type) {
            case 0:
                return elapsedTime;
            default:
                return elapsedTime;
        }
    }

    /**
     * Stops active ASR recognition.
     * Executes cleanup in worker thread.
     */
    public final void stopAsr() {
        // Teardown goes through the same single-thread worker as start, so a stop requested right
        // after start runs only once the start task has finished.
        switch (type) {
            case 0:
                RtasrTimerTask timerTask = new RtasrTimerTask(this, 0);
                worker.execute(timerTask);
                break;
            default:
                RtasrTimerTask2 timerTask2 = new RtasrTimerTask2(this, 0);
                worker.execute(timerTask2);
                break;
        }
    }

    /**
     * Only the timer and the finished flag change; the engine, running and elapsedTime stay as
     * they are.
     */
    public final void finish() {
        switch (type) {
            case 0:
                finished = true;
                if (timerExecutor != null && !timerExecutor.isShutdown()) {
                    timerExecutor.shutdown();
                }
                break;
            default:
                finished = true;
                if (timerExecutor != null && !timerExecutor.isShutdown()) {
                    timerExecutor.shutdown();
                }
                break;
        }
    }

    // Callbacks
    public ResultCallback resultCallback;

    public ResultCallback timeCallback;

    public ResultCallback completeCallback;

    public ResultCallback errorCallback;

    public FileOutputStream pcmStream;

    public RTASRData lastData;

    /**
     * Called by the second variant after a successful engine start; otherwise the same as
     * startTimer but ticking with RtasrTimerTask2.
     */
    public void startTimerOversea() {
        if (timerExecutor != null && !timerExecutor.isShutdown()) {
            timerExecutor.shutdown();
        }
        timerExecutor = Executors.newScheduledThreadPool(1);
        RtasrTimerTask2 updateTask = new RtasrTimerTask2(this, 1);

        // The first tick runs immediately and each later one follows 1 second after the previous
        // ends. With lastTime 10,000 and ticks at 10,000 and 11,000 ms, an elapsedTime of 3,000
        // stays 3,000 and then becomes 4,000.
        timerExecutor.scheduleWithFixedDelay(updateTask, 0, 1, TimeUnit.SECONDS);
    }

    public void startTimer() {
        // Shut down any existing timer thread
        if (timerExecutor != null && !timerExecutor.isShutdown()) {
            timerExecutor.shutdown();
        }

        // Create a single-thread scheduled executor
        timerExecutor = Executors.newScheduledThreadPool(1);

        // Task that updates elapsed time once per second
        RtasrTimerTask runnable = new RtasrTimerTask(this, 1);

        // Start periodic updates (1 second interval)
        timerExecutor.scheduleWithFixedDelay(runnable, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Passes data on even when it is null; if resultCallback is null, as after release, the data
     * is dropped.
     */
    public static void notifyResult(RtasrModelImpl2 asr, RTASRData data) {
        Logger.info("RTASRModelImplIf", "notifyRTASRData " + data);
        ResultCallback resultCallback = asr.resultCallback;
        if (resultCallback != null) {
            resultCallback.onResult(data);
        }
    }

    /**
     * Unlike notifyResult, null data is ignored before logging, so the callback never receives
     * null from this path.
     */
    public static void notifyResultOversea(RtasrModelImpl2 asr, RTASRData data) {
        if (data != null) {
            Logger.info("RTASRModelImplIfOversea", "notifyRTASRData " + data);
            ResultCallback resultCallback = asr.resultCallback;
            if (resultCallback != null) {
                resultCallback.onResult(data);
            }
        }
    }

    /**
     * pcmStream is cleared only after a successful close; if close throws, the field keeps the
     * stream and the error is only logged.
     */
    public void closePcmStream() {
        OutputStream outputStream = pcmStream;

        if (outputStream == null) return;
        try {
            outputStream.close();
            pcmStream = null;
            Logger.info("RTASRModelImplIf", "closePcmOutputStream");
        } catch (IOException e) {
            Logger.info("RTASRModelImplIf", "closePcmOutputStream error " + e.getMessage());
        }
    }

    /**
     * Same as closePcmStream apart from the log tag.
     */
    public void closePcmStreamOversea() {
        OutputStream outputStream = pcmStream;

        if (outputStream == null) return;
        try {
            outputStream.close();
            pcmStream = null;
            Logger.info("RTASRModelImplIfOversea", "closePcmOutputStream");
        } catch (IOException e) {
            Logger.info("RTASRModelImplIfOversea", "closePcmOutputStream error " + e.getMessage());
        }
    }

}
