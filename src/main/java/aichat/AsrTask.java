/*
 * Runs on an AsrSession's single-thread executor, so the starts and stops of one session happen in
 * the order they were submitted. Type 0 ends recording and stops the current recognizer. Any other
 * type builds a fresh ASR with AsrSessionCallbacks and starts it; on success it also starts the
 * session's taskQueue with a CallbackHub listener.
 */
package aichat;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.selviro.ai.data.ErrorMsg;

import app.callback.CallbackHub;
import util.ErrorLogger;

public final class AsrTask implements Runnable {
    public final int type;
    public final AsrSession session;

    public AsrTask(AsrSession session, int type) {
        this.type = type;
        this.session = session;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                // 停止识别
                session.taskQueue.recording = false;
                ASR asr = session.asr;
                if (asr != null) {
                    // Only the recognizer held in session.asr is stopped; each start task replaces
                    // that field with a new ASR.
                    asr.stop(true);
                }
                return;
            }
            default: {
                session.asr = new ASR("mq_cbm", "iat", "mandarin");
                AsrSessionCallbacks asrSessionCallbacks = new AsrSessionCallbacks(session);
                //注册回调接口
                session.asr.registerCallbacks(asrSessionCallbacks);
                AudioAttributes attrs = new AudioAttributes();
                int ret = session.asr.start(attrs, "ASRModelImplIf");     //开始任务，等待回调结果onResult返回
                ErrorLogger.logResult(ret, "asr.arun ret:", "ASRModelImplIf");
                if (ret != 0) {
                    // On failure, running is cleared so the next start() can queue another
                    // attempt.
                    session.running = false;
                    new ErrorMsg("ASRModelImplIf", 0, ErrorLogger.withNumber(ret, "run error:"));
                } else {
                    session.taskQueue.listener = new CallbackHub(7, session);
                    session.taskQueue.start();
                }
                return;
            }
        }
    }
}
