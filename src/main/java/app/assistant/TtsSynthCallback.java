/*
 * Engine callback bound to one OnlineTTS and one tag. onResult splits each audio block into
 * chunkSize pieces for the player, and on status 2 schedules finishPlayback one second later.
 * onError does the same cleanup at once, but only for the engine the manager currently holds.
 */
package app.assistant;

import app.util.Logger;

import com.iflytek.sparkchain.core.tts.OnlineTTS;
import com.iflytek.sparkchain.core.tts.TTS;
import com.iflytek.sparkchain.core.tts.TTSCallbacks;

import java.util.concurrent.TimeUnit;

// Feeds synthesized audio to the player in chunks of at most chunkSize bytes
public final class TtsSynthCallback implements TTSCallbacks {
    public final TtsManager manager;
    public final int chunkSize;
    public final OnlineTTS onlineTts;
    public final String tag;

    public TtsSynthCallback(TtsManager manager, int chunkSize, OnlineTTS onlineTts, String tag) {
        this.manager = manager;
        this.chunkSize = chunkSize;
        this.onlineTts = onlineTts;
        this.tag = tag;
    }

    @Override
    public void onError(TTS.TTSError ttsError, Object o) {
        // As in finishPlayback: an engine stop() ended must not end the request now playing.
        if (onlineTts != manager.onlineTts) return;
        onlineTts.stop();
        manager.notifyPlayEnd(tag);
        Logger.debug("TTSManager", "TTS.TTSError error " + ttsError.getCode());
        manager.playState.stop();
        if (manager.audioManager != null && manager.audioFocusRequest != null) {
            manager.audioManager.abandonAudioFocusRequest(manager.audioFocusRequest);
        }
        manager.playing = false;
        manager.playNext();
    }

    @Override
    public void onResult(TTS.TTSResult ttsResult, Object o) {
        var ttsManager = manager;
        var buffer = ttsManager.playState;
        var str = (String) o;
        byte[] data = ttsResult.getData();
        var dataLen = data.length;
        // Example: 10 bytes with chunkSize 4 give num 4, num2 3 and a last piece i2 = 10 − 8 = 2,
        // written as (0,4), (4,4), (8,2). A block shorter than chunkSize goes out as one piece,
        // and a chunkSize of 0 gives num2 0 and writes nothing.
        var num = Math.min(chunkSize, dataLen);
        int num2;
        if (num != 0) {
            if (dataLen % num == 0) {
                num2 = dataLen / num;
            } else {
                num2 = (dataLen / num) + 1;
            }
        } else {
            num2 = 0;
        }
        int i = num2 - 1;
        int i2 = dataLen - (num * i);

        int i3 = 0;
        while (true) {
            if (i3 >= num2) {
                break;
            }
            int i4 = num * i3;
            if (i3 == i) {
                buffer.write(i4, i2, data);
            } else {
                buffer.write(i4, num, data);
            }
            i3++;
        }
        // finishPlayback runs one second later on the executor, with the engine captured here and
        // the engine's callback object as the tag.
        if (ttsResult.getStatus() == 2) {
            var onlineTts = this.onlineTts;
            ttsManager.executor.schedule(() -> ttsManager.finishPlayback(onlineTts, str), 1L, TimeUnit.SECONDS);
        }
    }
}
