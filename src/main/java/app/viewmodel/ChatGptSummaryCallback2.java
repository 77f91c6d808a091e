/*
 * Handles the reply to a completion-style summary request for the call-transcript screen.
 * onResponse walks from the body to the choices and then to the first message's content. Whenever
 * a level is missing, it logs the failure and passes a short error string to the view's
 * showSummary, so the user always gets some outcome. When the content is non-empty, it marks the
 * ViewModel done, posts the text, saves it under the ViewModel's startTime, closes the loading
 * dialog, shows the success dialog and cancels any pending polling task. A transport failure takes
 * the same showSummary error path.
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
import app.util.Logger;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.langsdom.R;


import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class ChatGptSummaryCallback2 implements Callback {
  public final CallTransSummaryViewModel viewModel;
  public final CallSummaryCallback callback;

  public ChatGptSummaryCallback2(CallTransSummaryViewModel viewModel, CallSummaryCallback view) {
    this.viewModel = viewModel;
    this.callback = view;
  }

  @Override
  public final void onFailure(Call call, Throwable throwable) {
    Logger.error("CallTransSummaryViewModel", "textSummaryGpt onFailure " + throwable.getMessage());
    // The user sees a fixed error string, while the throwable's message goes only to the log.
    this.callback.showSummary("textSummaryGpt onFailure");
  }

  @Override
  public final void onResponse(Call call, Response dispatcher) {
    if (dispatcher.isSuccessful()) {
      // A successful HTTP status can still carry a null body, so the null check below is needed
      // before any field is read.
      ChatGptCompletionsResponse resp = (ChatGptCompletionsResponse) dispatcher.body();
      Logger.info("CallTransSummaryViewModel", "chatCompletions " + resp);
      if (resp == null) {
        Logger.error("CallTransSummaryViewModel", "chatCompletions response error");
        this.callback.showSummary("chatCompletions response error");
        return;
      }
      List<ChatGptCompletionsResponse.Choices> choices = resp.getChoices();
      if (choices == null || choices.isEmpty()) {
        Logger.error("CallTransSummaryViewModel", "chatCompletions choices error");
        this.callback.showSummary("chatCompletions choices error");
        return;
      }
      // Only the first choice is used, and any further choices are ignored.
      ChatGptMessages message = choices.get(0).getMessage();
      if (message == null) {
        Logger.error("CallTransSummaryViewModel", "chatCompletions messages error");
        this.callback.showSummary("chatCompletions messages error");
        return;
      }
      String str = message.getContent();
      Logger.info("CallTransSummaryViewModel", "content " + str);
      // Empty content is reported to the user as an error.
      if (!AppUtils.isNullOrEmpty(str)) {
        // This is the same flag ResultDispatcher sets when a saved summary is loaded, so it marks
        // that a summary exists whichever way it was obtained.
        this.viewModel.summaryDone = true;
        this.viewModel.getTextLiveData().postValue(str);
        ExecutorService executor = FeatureDatabaseExecutor.executor;
        FeatureDatabaseExecutor db = DatabaseHolder.instance;
        long timestamp = this.viewModel.startTime;
        DbResultCallback callback = new DbResultCallback(db, str, 3);
        // Saves the summary for the record whose key is startTime.
        db.submitQuery(timestamp, callback);
        CallTransSummaryActivity activity = this.callback.activity;
        activity.loadingDialog.dismiss();
        CallTransSummaryActivity.showResultDialog(activity, true, activity.getString(R.string.summary_success));
        // The polling task stored by SummaryTaskCallback is cancelled with interruption, so it
        // does not keep running once a summary is in hand.
        Future future = this.viewModel.timerTask;
        if (future != null) {
          future.cancel(true);
        }
      } else {
        Logger.error("CallTransSummaryViewModel", "chatCompletions content error");
        this.callback.showSummary("chatCompletions content error");
      }
      return;
    }
    // A non-2xx status also ends in showSummary, so the loading state is not left waiting.
    Logger.error("CallTransSummaryViewModel", "response failed");
    this.callback.showSummary("response failed");
  }
}
