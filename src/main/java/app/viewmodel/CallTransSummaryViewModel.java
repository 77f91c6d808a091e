package app.viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class CallTransSummaryViewModel extends r0_2 {
  public final ScheduledExecutorService scheduler;

  public b0_2 textLiveData;

  public boolean summaryDone;

  public ScheduledFuture timerTask;

  public int currentIndex;

  public b0_2 summaryLiveData;

  public b0_2 listLiveData;

  public String currentText;

  public String sessionId;

  public b0_2 titleLiveData;

  public long startTime;

  public CallTransSummaryViewModel() {
    // A single thread means scheduled polls never run at the same time.
    this.scheduler = Executors.newSingleThreadScheduledExecutor();
    // -1 means no record key has been assigned yet.
    this.startTime = -1;
    this.currentIndex = 0;
  }

  @Override
  public final void b() {
    // shutdown stops further periodic polls but does not interrupt one that is already running.
    this.scheduler.shutdown();
  }

  public final b0_2 getTextLiveData() {
    if (this.textLiveData == null) {
      this.textLiveData = new b0_2();
    }
    return this.textLiveData;
  }
}
