package aichat;

import com.iflytek.sparkchain.core.asr.ASR;

import app.util.AsrListenerHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One ASR session. Start and stop requests run on a single-thread executor, so they execute in the
 * order they were made.
 */
public final class AsrSession {

    public final int asrType;

    /**
     * asrType 0 uses AsrStartStopTask for start and stop; 1 and any other value use AsrTask. Every
     * type gets the same holder and executor.
     */
    public AsrSession(int asrType) {
        this.asrType = asrType;
        switch (asrType) {
            case 0:
                taskQueue = new AsrListenerHolder();
                executor = Executors.newSingleThreadExecutor();
                break;
            case 1:
                taskQueue = new AsrListenerHolder();
                executor = Executors.newSingleThreadExecutor();
                break;
            default:
                taskQueue = new AsrListenerHolder();
                executor = Executors.newSingleThreadExecutor();
                break;
        }
    }

    public void setCallbacks(AsrResultListener callbacks) {
            switch (asrType) {
                case 0:
                    this.callbacks = callbacks;
                    break;
                case 1:
                    this.callbacks = callbacks;
                    break;
            default:
                    this.callbacks = callbacks;
                    break;
            }
    }

    /**
     * Read from recognition callback threads. While it is null, results are dropped.
     */
    public AsrResultListener callbacks;
    /** AIChatActivity's kind-7 AIChatRunnable, kept here; the chat screen shows no volume level. */
    public app.callback2.AIChatRunnable volumeListener;

    /** Called by the chat's voice button before start, in either locale; the session needs nothing set up first. */
    public void prepare() {
    }

    public void setVolumeListener(app.callback2.AIChatRunnable listener) {
        this.volumeListener = listener;
    }

    public ASR asr;
    public volatile boolean running;

    public final AsrListenerHolder taskQueue;
    public final ExecutorService executor;

    /**
     * running is set before queueing, so repeated start() calls queue only one start until the
     * session stops or the start fails.
     */
    public void start() {
            switch (asrType) {
                case 0:
                    if (!running) {
                        running = true;
                        executor.execute(new AsrStartStopTask(AsrSession.this, 1));
                    }
                    break;
                case 1:
                    if (!running) {
                        running = true;
                        executor.execute(new AsrTask(AsrSession.this, 1));
                    }
                    break;
            default:
                    if (!running) {
                        running = true;
                        executor.execute(new AsrTask(AsrSession.this, 1));
                    }
                    break;
            }
    }

    /**
     * stop() has no guard, so every call queues a stop task, even when idle. The AsrTask stop
     * leaves running alone: it is cleared here, so the stop cannot clear a start made after it.
     */
    public void stop() {
            running = false;
            switch (asrType) {
                case 0:
                    AsrStartStopTask task = new AsrStartStopTask(AsrSession.this, 0);
                    executor.execute(task);
                    break;
                case 1:
                    AsrTask task1 = new AsrTask(AsrSession.this, 0);
                    executor.execute(task1);
                    break;
            default:
                    AsrTask task2 = new AsrTask(AsrSession.this, 0);
                    executor.execute(task2);
                    break;
            }
    }
}
