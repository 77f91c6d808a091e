/*
 * Holds the state of one RAASR transcription job, which RaasrResultHandler2 reads and updates.
 * That state is the SDK instance, the latest order id, a running flag, the listener and result
 * callback, a fetch counter and the repeating fetch task. Work runs on one scheduled executor:
 * showImage queues a job for a uri, and pollResult sends one "FETCH" request per call until its
 * retry limit is reached.
 */
package aichat;

import android.net.Uri;

import androidx.emoji2.text.m_2;

import app.callback2.MultiCallbackHandler;
import app.util.AppUtils;
import app.util.Logger;
import app.viewmodel.AudioRecordResultHandler;

import com.iflytek.sparkchain.core.raasr.RAASR;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class RaasrModel implements ImageSink {
  public RAASR raasr;
  public String orderId;
  public volatile boolean running;
  public AudioRecordResultHandler listener;
  public MultiCallbackHandler resultCallback;

  public int pollCount = 0;
  public ScheduledFuture pollTask;
  /**
   * A single thread, so queued jobs and scheduled fetches never run at the same time.
   */
  public final ScheduledExecutorService executor =
      Executors.newSingleThreadScheduledExecutor();

  public RaasrModel() {
    super();
  }

  public static void pollResult(final RaasrModel model, final String orderId) {
    if (AppUtils.isNullOrEmpty(orderId)) return;
    RAASR raasr = model.raasr;
    if (raasr == null) return;
    int pollCount = model.pollCount;
    // A pollCount of 0 through 6 allows a fetch, so seven fetches go out. The eighth call reports
    // MAX_GET_RESULT_TIMES and cancels the repeating task.
    if (pollCount > 6) {
      MultiCallbackHandler resultHandler = model.resultCallback;
      if (resultHandler != null) {
        resultHandler.showImportFailed("MAX_GET_RESULT_TIMES");
      }
      Future pollTask = model.pollTask;
      if (pollTask != null) {
        pollTask.cancel(true);
        model.pollTask = null;
      }
      return;
    }
    model.pollCount = pollCount + 1;
    raasr.getResultOnceAsync(orderId, "FETCH");
  }

  @Override
  public void reset() {
    // After shutdown the executor rejects new jobs, so showImage cannot queue work once reset has
    // run.
    executor.shutdown();
  }

  @Override
  public void setListener(final AudioRecordResultHandler iRAASRListener) {
    listener = iRAASRListener;
  }

  @Override
  public void showImage(final Uri uri, final String audioFilePath) {
    if (uri == null) {
      Logger.warn("RAASRModelImplIf", "uri is null");
      return;
    }
    Runnable runnable = new m_2(this, uri, audioFilePath, 7);
    executor.execute(runnable);
  }

  @Override
  public void showError(final MultiCallbackHandler fragment) {
    resultCallback = fragment;
  }
}
