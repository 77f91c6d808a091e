/*
 * Shuts down a FreeTalkModelImpl recognition session when built with type 0; the model queues it
 * on its single-thread executor. It stops the timeout scheduler, clears the recording flag, stops
 * the ASR engine and only then frees the busy flag. After that, startRecognition accepts a new
 * start. Any other type leaves the model untouched.
 */
package aichat;

import com.iflytek.sparkchain.core.asr.ASR;

import java.util.concurrent.ExecutorService;

public final class AsrStopTask2 implements Runnable {

    public final int type;
    public final FreeTalkModelImpl svc;

    public AsrStopTask2(FreeTalkModelImpl svc, int type) {
        this.type = type;
        this.svc = svc;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                final FreeTalkModelImpl model = svc;

                // 1. 关闭定时器
                final ExecutorService timeoutScheduler = model.timeoutScheduler;
                if (timeoutScheduler != null && !timeoutScheduler.isShutdown()) {
                    model.timeoutScheduler.shutdown();
                }

                // 2. 停止录音
                model.audioState.recording = false;

                // 3. 标记识别结束
                final ASR asr = model.asrEngine;
                if (asr != null) {
                    asr.stop(true);
                }

                // 4. 释放忙闲标志位
                model.busy = false;
                return;
            }

            default: {
                System.currentTimeMillis();
                return;
            }
        }
    }
}
