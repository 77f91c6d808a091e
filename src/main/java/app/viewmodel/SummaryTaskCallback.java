/*
 * Handles the replies of an asynchronous summary job for the call-transcript screen, with kind
 * choosing which reply is expected. Kind 0 handles the submission: it validates the data text,
 * reports progress and schedules a repeating task on the ViewModel's scheduler, keeping the handle
 * in timerTask. Any other kind handles a result poll: it parses the data string as
 * SummaryTaskData. Once the code is 0 and a full-text summary exists, it posts and saves the
 * summary, shows the success dialog and cancels timerTask. Failures in the poll path are only
 * logged, so nothing is shown to the user and timerTask keeps running.
 */
package app.viewmodel;

import app.assistant.DatabaseHolder;
import app.assistant.DbResultCallback;
import app.assistant.FeatureDatabaseExecutor;

import app.callback2.CallSummaryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.Logger;

import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.data.response.SummaryTaskData;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.langsdom.R;


import c0.e_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class SummaryTaskCallback implements Callback {
  public final int kind;

  public final CallTransSummaryViewModel viewModel;

  public final CallSummaryCallback view;

  public SummaryTaskCallback(CallTransSummaryViewModel viewModel, CallSummaryCallback callback, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.view = callback;
  }

  @Override
  public final void onFailure(Call call, Throwable throwable) {
    Throwable t = throwable;
    switch (this.kind) {
      case 0:
        Logger.error("CallTransSummaryViewModel", "textSummary onFailure " + t.getMessage());
        this.view.showSummary("textSummary onFailure");
        return;

      // A failed poll is only logged and leaves timerTask scheduled, so a later poll can still
      // succeed.
      default:
        Logger.error("CallTransSummaryViewModel", "getTaskResult onFailure " + t.getMessage());
        return;
    }
  }

  @Override
  public final void onResponse(Call call, Response dispatcher) {
    int step = this.kind;
    CallSummaryCallback callback = this.view;
    CallTransSummaryViewModel vm = this.viewModel;
    switch (step) {
      default:
        if (dispatcher.isSuccessful()) {
          IflySummaryResponse resp = (IflySummaryResponse) dispatcher.body();
          if (resp != null && resp.getData() != null) {
            // data carries a JSON string, which is parsed a second time into SummaryTaskData.
            String text = (String) resp.getData();
            if (text != null && !AppUtils.isNullOrEmpty(text)) {
              Logger.debug("CallTransSummaryViewModel", "getTaskResult response " + resp);
              SummaryTaskData task = (SummaryTaskData) GsonHolder.gson.fromJson(text, SummaryTaskData.class);
              // Result, info and a code of 0 are all required; any other combination returns
              // without logging and leaves the timer running.
              if (task != null && task.getTaskResult() != null && task.getTaskInfo() != null
                  && resp.getCode() == 0) {
                String fullTextSummary = task.getTaskResult().getFullTextSummary();
                if (!AppUtils.isNullOrEmpty(fullTextSummary)) {
                  vm.summaryDone = true;
                  vm.getTextLiveData().postValue(fullTextSummary);
                  ExecutorService exec = FeatureDatabaseExecutor.executor;
                  FeatureDatabaseExecutor db = DatabaseHolder.instance;
                  // startTime is the key the summary is saved under, the same one
                  // ChatGptSummaryCallback2 uses.
                  long id = vm.startTime;
                  db.submitQuery(id, new DbResultCallback(db, fullTextSummary, 3));
                  CallTransSummaryActivity activity = callback.activity;
                  activity.loadingDialog.dismiss();
                  CallTransSummaryActivity.showResultDialog(activity, true, activity.getString(R.string.summary_success));
                  Future timerTask = vm.timerTask;
                  if (timerTask != null) {
                    timerTask.cancel(true);
                  }
                }
              }
            } else {
              Logger.error("CallTransSummaryViewModel", "getTaskResult data error");
            }
          } else {
            Logger.error("CallTransSummaryViewModel", "getTaskResult iflySummaryResponse error");
          }
        } else {
          Logger.error("CallTransSummaryViewModel", "getTaskResult response error");
        }
        return;

      case 0:
        if (dispatcher.isSuccessful()) {
          IflySummaryResponse resp = (IflySummaryResponse) dispatcher.body();
          if (resp != null && resp.getData() != null) {
            Logger.debug("CallTransSummaryViewModel", "textSummary response " + resp);
            String text = (String) resp.getData();
            // A null data text is reported to the user, because no repeating task can be scheduled
            // without it.
            if (text == null) {
              Logger.error("CallTransSummaryViewModel", "textSummary data error");
              callback.showSummary("textSummary data error");
              return;
            }
            callback.updateProgress(5000);
            // The first run comes after 5000 ms, then 10000 ms after each run ends; with a fixed
            // delay on a single thread, runs never overlap. The handle is saved so the success
            // path can cancel it.
            vm.timerTask = vm.scheduler.scheduleWithFixedDelay(new e_2(16, this, text, false), 5000L, 10000L, TimeUnit.MILLISECONDS);
            return;
          }
          Logger.error("CallTransSummaryViewModel", "textSummary commonResponse error");
          // Code 20003 gets the localized record-too-short message; a null body or any other code
          // gets the generic error string.
          if (resp == null || 20003 != resp.getCode()) {
            callback.showSummary("textSummary commonResponse error");
            return;
          }
          callback.showSummary(AppUtils.appContext.getString(R.string.record_too_short));
          return;
        }
        Logger.error("CallTransSummaryViewModel", "textSummary response error");
        callback.showSummary("textSummary response error");
        return;
    }
  }
}
