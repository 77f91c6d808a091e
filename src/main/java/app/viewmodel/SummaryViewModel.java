/*
 * Holds summary screen state and owns an RtasrModelImpl2 runner, which onCleared releases. The
 * first getSummaryLiveData call creates the LiveData and registers a CallbackRouter of kind 9 as
 * the runner's result callback, so runner results are routed only after the summary LiveData has
 * been requested.
 */
package app.viewmodel;

import aichat.RtasrModelImpl2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.assistant.SettingsHolder;
import app.callback2.CallbackRouter;

import java.util.ArrayList;

public class SummaryViewModel extends ViewModel {
  public final ArrayList itemList = new ArrayList();

  public final ArrayList pendingList = new ArrayList();

  public final RtasrModelImpl2 taskRunner;

  public MutableLiveData summaryLiveData;

  public MutableLiveData titleLiveData;

  public MutableLiveData stateLiveData;

  public MutableLiveData flagLiveData;

  public String title;

  public SummaryViewModel() {
    // Mode 1 is used when the overseas-server setting is on, otherwise mode 0. It is fixed at
    // construction, so a later settings change does not affect this instance.
    if (SettingsHolder.settings.overseasServer) {
      this.taskRunner = new RtasrModelImpl2(1);
      return;
    }
    this.taskRunner = new RtasrModelImpl2(0);
  }

  @Override
  public final void onCleared() {
    this.taskRunner.release();
  }

  public final MutableLiveData getSummaryLiveData() {
    MutableLiveData summaryLiveData = this.summaryLiveData;
    if (summaryLiveData == null) {
      summaryLiveData = new MutableLiveData();
      this.summaryLiveData = summaryLiveData;
      CallbackRouter router = new CallbackRouter(9, this);

      RtasrModelImpl2 runner = this.taskRunner;
      runner.setResultCallback(router);
    }
    return summaryLiveData;
  }
}
