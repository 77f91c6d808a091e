/*
 * Drives the timer side of RtasrModelImpl2. Type 0 stops timing and the transcription, reporting 0
 * to timeCallback. Any other type is a timer tick that adds the time since the last tick to
 * elapsedTime and reports the total.
 */
package aichat;

import com.iflytek.sparkchain.core.rtasr.RTASR;

import java.util.concurrent.ExecutorService;

public final class RtasrTimerTask implements Runnable {
    public final int type;
    public final RtasrModelImpl2 model;

    public RtasrTimerTask(RtasrModelImpl2 model, int type) {
        this.type = type;
        this.model = model;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                // 停止计时并结束转写
                ExecutorService timerExecutor = model.timerExecutor;
                if (timerExecutor != null && !timerExecutor.isShutdown()) {
                    model.timerExecutor.shutdown();
                }
                model.elapsedTime = 0L;
                if (model.timeCallback != null) {
                    model.timeCallback.onResult(0L);
                }
                // Recording and running are cleared before the client stops, so nothing reads them
                // as active while it shuts down.
                model.state.recording = false;
                model.running = false;
                RTASR asrClient = model.asrClient;
                if (asrClient != null) {
                    asrClient.stop();
                }
                return;
            }
            default: {
                long tempTime = System.currentTimeMillis();
                // Example: with lastTime 1000 and now 1500, the tick adds 500 ms and moves
                // lastTime to 1500, so each interval is counted once.
                model.elapsedTime = model.elapsedTime + (tempTime - model.lastTime);
                model.lastTime = tempTime;
                if (model.timeCallback != null) {
                    model.timeCallback.onResult(model.elapsedTime);
                }
                return;
            }
        }
    }
}
