/*
 * Holds the state of a call-transcript summary screen. It keeps LiveData holders that are created
 * on first use, a flag that is set once a summary exists, the startTime key used when saving the
 * summary, and a single-thread scheduler whose polling handle is kept in timerTask so the response
 * callbacks can cancel it.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class CallTransSummaryViewModel extends ViewModel {
  public final ScheduledExecutorService scheduler;

  public MutableLiveData textLiveData;

  public boolean summaryDone;

  public ScheduledFuture timerTask;

  public int currentIndex;

  public MutableLiveData summaryLiveData;

  public MutableLiveData listLiveData;

  public String currentText;

  public String sessionId;

  public MutableLiveData titleLiveData;

  public long startTime;

  public CallTransSummaryViewModel() {
    this.scheduler = Executors.newSingleThreadScheduledExecutor();
    // startTime stays at -1 until a caller assigns the record's key.
    this.startTime = -1;
    this.currentIndex = 0;
  }

  @Override
  public final void onCleared() {
    // Shuts down the scheduler when the ViewModel is cleared, so no new runs of the polling task
    // are scheduled after the screen is gone.
    this.scheduler.shutdown();
  }

  public final MutableLiveData getTextLiveData() {
    // Callers must use this getter, because the field stays null until the first call.
    if (this.textLiveData == null) {
      this.textLiveData = new MutableLiveData();
    }
    return this.textLiveData;
  }
}
