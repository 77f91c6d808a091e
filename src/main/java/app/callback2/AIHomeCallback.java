/*
 * One callback object for the home screen that serves several listener interfaces, with the
 * construction-time mode selecting which CallbackHub kind onComplete hands to the activity.
 * Microphone data arriving through onAudioData is trimmed and passed to sendAudio. sendAudio
 * splits it into chunks of at most 320 bytes and writes and then reads each chunk on the
 * activity's AiHandle. The pause, resume, start, stop, cancel and volume hooks do nothing, and
 * onConfirm runs a fixed AppCallbacks action through the activity whatever the mode.
 */
package app.callback2;

import com.iflytek.aikit.core.AiAudio;
import com.iflytek.aikit.core.AiHandle;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiRequest;
import com.iflytek.aikit.core.AiStatus;
import com.selviro.ai.ui.AIHomeActivity;

import app.callback.CallbackHub;
import app.device2.AppCallbacks;
import app.dialog.DialogCallback;
import app.util.AudioRecordListener;
import app.util.Logger;

import java.util.Arrays;

public final class AIHomeCallback implements CompletionCallback, AudioRecordListener, DialogCallback, app.util.Listener {
    public final int mode;
    public final AIHomeActivity activity;

    public AIHomeCallback(AIHomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        int mode = this.mode;
        AIHomeActivity activity;
        int unused;
        // Modes 0, 1, 2 and 5 map to hub kinds 15, 16, 18 and 21, and every other mode, including
        // 3 and 4, falls to kind 22. In each case nothing runs while the activity reports it is
        // blocked by the device; otherwise the hub, holding this object, is passed to
        // runWhenActivated.
        switch (mode) {
            case 0:
                unused = AIHomeActivity.Z;
                activity = this.activity;
                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackHub(15, this));
                }
                return;
            case 1:
                unused = AIHomeActivity.Z;
                activity = this.activity;
                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackHub(16, this));
                }
                return;
            case 2:
                unused = AIHomeActivity.Z;
                activity = this.activity;
                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackHub(18, this));
                }
                return;
            case 5:
                unused = AIHomeActivity.Z;
                activity = this.activity;
                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackHub(21, this));
                }
                return;
            default:
                unused = AIHomeActivity.Z;
                activity = this.activity;
                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackHub(22, this));
                }
        }
    }


    /**
     * The type argument is not read. No audio is sent while the activity has no AiHandle.
     */
    @Override
    public void sendAudio(int type, byte[] data) {
        // 没有录声音
        if (data.length == 0) {
            return;
        }

        AIHomeActivity activity = this.activity;
        AiHandle aiHandle = activity.aiHandle;
        String tag = activity.tag;
        byte[] chunk;
        if (data.length != 0 && aiHandle != null) {
            int dataLength = data.length;

            // status counts chunks, and start = status * 320 holds because every chunk before the
            // last is a full 320 bytes. For 700 bytes, chunk 0 covers 0–319 (BEGIN), chunk 1
            // covers 320–639 (CONTINUE) and chunk 2 covers 640–699 (END) as dataLength reaches 0.
            for (int status = 0; dataLength > 0; ++status) {
                // 最多320字节
                int length = dataLength > 320 ? 320 : dataLength;
                dataLength -= length;
                int start = status * 320;
                chunk = Arrays.copyOfRange(data, start, start + length);

                AiRequest.Builder builder = AiRequest.builder();
                AiStatus toSend;

                // The first-chunk test comes before the end test, so data of 320 bytes or less
                // goes out as a single BEGIN chunk and never gets an END status.
                if (status == 0) {
                    // 起始
                    toSend = AiStatus.BEGIN;
                } else if (dataLength == 0) {
                    // 结束
                    toSend = AiStatus.END;
                } else {
                    // 中间
                    toSend = AiStatus.CONTINUE;
                }

                AiAudio.Holder audioHolder = (AiAudio.Holder) AiAudio.get("wav").data(chunk).status(toSend);
                builder.payload(audioHolder.valid());

                // 写
                AiRequest aiRequest = builder.build();
                // Each chunk is written and then read on the same handle. A non-zero result from
                // either call stops the loop and drops every later chunk of this data, and the
                // code is only logged.
                int resVal = AiHelper.getInst().write(aiRequest, aiHandle);
                if (resVal != 0) {
                    Logger.error(tag, "write失败：" + resVal);
                    return;
                }

                // 读
                resVal = AiHelper.getInst().read("e867a88f2", aiHandle);
                if (resVal != 0) {
                    Logger.error(tag, "read失败：" + resVal);
                    return;
                }

            }
        }
    }


    @Override
    public void onVolumeChanged(double d) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * Mode 3 (AIHomeActivity.wakeUpListener) is the home screen's microphone listener: each
     * recorded chunk (its first length bytes) is sent to the wake-word engine.
     */
    @Override
    public void onAudioData(int length, byte[] data) {
        // Only the first length bytes are valid, so the buffer is copied to that size. A length of
        // 0 gives an empty array, which sendAudio ignores.
        sendAudio(0, Arrays.copyOf(data, length));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }


    //////////////////// DialogCallback
    @Override
    public void onConfirm() {
        // onConfirm ignores mode: every instance hands the same AppCallbacks kind 10 to
        // checkAndRun.
        AppCallbacks callbacks = new AppCallbacks(10);
        int unused = AIHomeActivity.Z;
        this.activity.checkAndRun(callbacks);
    }
}
