/*
 * Transcribes the content behind a Uri through RAASR. showImage hands the Uri to a task on a
 * single-thread scheduled executor. fetchResult polls the recognizer for the result a limited
 * number of times; after that it reports MAX_GET_RESULT_TIMES to the callback set through
 * showError and cancels the polling future. reset() shuts the executor down.
 */
package aichat;

import android.net.Uri;

import app.callback2.MultiCallbackHandler;
import app.util.AppUtils;
import app.util.Logger;
import app.viewmodel.AudioRecordResultHandler;

import com.iflytek.sparkchain.core.raasr.RAASR;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class RtasrModelImpl implements ImageSink {
    public RAASR recognizer;
    public String sessionId;
    public AudioRecordResultHandler listener;
    public MultiCallbackHandler callback;
    /**
     * Counts polls made by fetchResult; nothing here resets it.
     */
    public int resultFetchCount = 0;
    public volatile boolean release;
    public ScheduledFuture resultFuture;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    @Override
    public void setListener(AudioRecordResultHandler listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
        // After shutdown the executor rejects new tasks, so showImage cannot be used again on this
        // instance.
        executor.shutdown();
    }

    // 拉取一次转写结果，超过 6 次后取消定时任务
    public static void fetchResult(RtasrModelImpl model, String sessionId) {
        if (AppUtils.isNullOrEmpty(sessionId) || model.recognizer == null) {
            return;
        }

        // Counts 0 through 6 each send one request, so seven requests go out; the eighth call
        // reports the limit and cancels the future.
        if (model.resultFetchCount > 6) {
            if (model.callback != null) {
                model.callback.showImportFailed("MAX_GET_RESULT_TIMES");
            }
            if (model.resultFuture != null) {
                // cancel(true) may interrupt a poll already running; the future is then cleared so
                // it is not cancelled twice.
                model.resultFuture.cancel(true);
                model.resultFuture = null;
            }
            return;
        }

        model.resultFetchCount++;
        model.recognizer.getResultOnceAsync(sessionId, "FETCH");
    }

    @Override
    public void showImage(Uri uri, String only) {
        if (uri == null) {
            Logger.error("RAASRModelImplIf", "uri is null");
            return;
        }
        executor.execute(new androidx.emoji2.text.m_2(this, uri, only, 8));
    }

    @Override
    public void showError(MultiCallbackHandler callback) {
        this.callback = callback;
    }
}
