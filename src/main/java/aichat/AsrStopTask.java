package aichat;

import com.iflytek.sparkchain.core.asr.ASR;

/**
 * Runnable task for the free talk model.
 *
 * <p>Behavior depends on the action identifier provided.
 * <ul>
 *     <li>Action 0: stops the timeout scheduler and the ASR engine and resets the state.</li>
 *     <li>Other actions: only reads the current time.</li>
 * </ul>
 */
public final class AsrStopTask implements Runnable {

    public final int action;

    public final FreeTalkModelImpl model;

    public AsrStopTask(FreeTalkModelImpl model, int action) {
        this.action = action;
        this.model = model;
    }

    /**
     * Executes the task based on the specified action.
     *
     * <p>If {@code action == 0}, stops the ASR process and updates
     * the internal state.
     */
    @Override
    public final void run() {
        switch (action) {
            case 0:
                final FreeTalkModelImpl owner = this.model;
                // The timeout scheduler is stopped before the engine. Both busy flags are cleared
                // even when no engine exists.
                if (owner.timeoutScheduler != null && !owner.timeoutScheduler.isShutdown()) {
                    owner.timeoutScheduler.shutdown();
                }
                owner.audioState.recording = false;
                ASR asr = owner.asrEngine;
                if (asr != null) {
                    asr.stop(true);
                }
                owner.busy = false;
                break;
            default:
                // The time value is discarded; this action leaves the model unchanged.
                System.currentTimeMillis();

                break;
        }
    }
}
