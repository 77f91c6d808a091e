package app.viewmodel;

import aichat.RtasrModelImpl2;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

import app.assistant.SettingsHolder;
import app.callback2.CallbackRouter;

import java.util.ArrayList;

public class SummaryViewModel extends r0_2 {
  public final ArrayList itemList = new ArrayList();

  public final ArrayList pendingList = new ArrayList();

  public final RtasrModelImpl2 taskRunner;

  public b0_2 summaryLiveData;

  public b0_2 titleLiveData;

  public b0_2 stateLiveData;

  public b0_2 flagLiveData;

  public String title;

  public SummaryViewModel() {
    // The setting is read once at construction. Changing it later does not switch the runner of
    // this view model.
    if (SettingsHolder.settings.overseasServer) {
      this.taskRunner = new RtasrModelImpl2(1);
      return;
    }
    this.taskRunner = new RtasrModelImpl2(0);
  }

  @Override
  public final void b() {
    this.taskRunner.release();
  }

  public final b0_2 getSummaryLiveData() {
    b0_2 summaryLiveData = this.summaryLiveData;
    if (summaryLiveData == null) {
      summaryLiveData = new b0_2();
      this.summaryLiveData = summaryLiveData;
      // The result callback is attached only when summaryLiveData is first created, so it is
      // registered once per view model.
      CallbackRouter router = new CallbackRouter(9, this);

      RtasrModelImpl2 runner = this.taskRunner;
      runner.setResultCallback(router);
    }
    return summaryLiveData;
  }
}
