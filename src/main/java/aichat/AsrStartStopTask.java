/*
 * Runs one start or stop step of an AsrSession, chosen by action: 0 stops and any other value
 * starts. Starting builds a new ASR on the session and wires its callbacks back to the session.
 * Only after start returns 0 does it attach a listener to the session's task queue and start that
 * queue; a nonzero code clears running instead. Stopping drops the queue's recording flag first
 * and then stops the ASR if one was ever created.
 */
package aichat;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.selviro.ai.data.ErrorMsg;

import app.callback.CallbackHub;
import util.ErrorLogger;

/**
 * Package: aichat
 * @see com.iflytek.sparkchain.core.asr.ASR
 */
public final class AsrStartStopTask implements Runnable {
    public final int action;
    public final AsrSession owner;

    public AsrStartStopTask(AsrSession owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (action) {
            default: {
                // ---- start ----
                final AsrSession s = owner;
                s.asr = new ASR("mul_cn", "slm", "mandarin");
                s.asr.registerCallbacks(new AsrListener(s));
                AudioAttributes attr = new AudioAttributes();
                int ret = s.asr.start(attr, "ASRModelImplIf");
                ErrorLogger.logResult(ret, "asr.arun ret:", "ASRModelImplIf");
                if (ret == 0) {
                    s.taskQueue.listener = new CallbackHub(7, s);
                    s.taskQueue.start();
                } else {
                    s.running = false;
                    new ErrorMsg("ASRModelImplIf", 0, ErrorLogger.withNumber(ret, "run error:"));
                }

                break;
            }
            case 0: {
                // ---- stop ----
                final AsrSession s = owner;

                s.taskQueue.recording = false;
                if (s.asr != null) {
                    s.asr.stop(true);
                }
                break;
            }
        }
    }
}
