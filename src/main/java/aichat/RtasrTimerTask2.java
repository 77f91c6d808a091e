package aichat;

import com.iflytek.sparkchain.core.rtasr.RTASR;

/**
 * Timer task for the RTASR model.
 *
 * <p>This variant of {@link RtasrTimerTask} accumulates the
 * recording duration and handles cleanup.
 */
public final class RtasrTimerTask2 implements Runnable {

    /**
     * Specifies the type of action to perform:
     *  0 = finalize recording,
     *  other = update elapsed time.
     */
    public final int action;

    /**
     * Reference to the outer RTASR model.
     */
    public final RtasrModelImpl2 model;

    public RtasrTimerTask2(RtasrModelImpl2 model, int action) {
        this.action = action;
        this.model = model;
    }

    /**
     * Executes the task depending on the configured action.
     *
     * <p>For action {@code 0} (finalize):</p>
     * - Stops the timer executor.
     * - Resets elapsed time and triggers the time callback.
     * - Clears the listening state.
     * - Stops the RTASR engine.
     *
     * <p>For other actions (update):</p>
     * - Calculates elapsed time since the last update.
     * - Updates internal state and triggers time callback.
     */
    @Override
    public final void run() {
        switch (action) {
            case 0:
                final RtasrModelImpl2 owner = this.model;
                // The timer is stopped before elapsedTime is reset, so no later tick adds to it
                // after the reset.
                if (owner.timerExecutor != null && !owner.timerExecutor.isShutdown()) {
                    owner.timerExecutor.shutdown();
                }
                owner.elapsedTime = 0L; //此次 ASR 總時間長度
                ResultCallback callback = owner.timeCallback;
                if (callback != null) {
                    // The time callback receives 0, matching the reset value.
                    callback.onResult(0L);
                }
                owner.state.recording = false;
                RTASR rtasr = owner.asrClient;
                if (rtasr != null) {
                    rtasr.stop();
                }
                // running is cleared only after the engine stops, so until then start() returns
                // early.
                owner.running = false; //是否在錄音 ASR
                break;
            default:
                final RtasrModelImpl2 asr = this.model;
                final long currentTime = System.currentTimeMillis();
                long previousElapsed = asr.elapsedTime;
                // Adds the time since the previous tick: elapsed 3000, last 10000 and now 11020
                // give elapsed 4020 and last 11020.
                asr.elapsedTime = previousElapsed + (currentTime - asr.lastTime); //計算已經過去多久
                asr.lastTime = currentTime; //記錄開始時間 用於計算已經過去多久
                ResultCallback result = asr.timeCallback; //輸出這次 ASR 活動已經過去多久
                if (result != null) {
                    result.onResult(asr.elapsedTime);
                }
                break;
        }
    }
}
