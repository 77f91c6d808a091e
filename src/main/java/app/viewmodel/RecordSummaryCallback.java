/*
 * Handles the two Retrofit calls of the task-based summary flow, chosen by kind. Kind 0 handles
 * the task submission. On success with an order id, it updates the listener's estimate and
 * schedules repeating work on the view model's scheduler, keeping the handle in pollTask. Any
 * other kind handles a task-result response: it parses the data string as SummaryTaskData. When
 * the code is 0 and a non-empty full-text summary arrives, it saves and shows the summary as
 * ChatGptSummaryCallback does, then cancels pollTask. Submission failures reach the listener,
 * while result failures are only logged and leave pollTask running.
 */
package app.viewmodel;

import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.data.response.SummaryTaskData;
import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.langsdom.R;

import app.assistant.DatabaseHolder;
import app.assistant.DbResultCallback;
import app.assistant.FeatureDatabaseExecutor;
import app.callback2.RecordSummaryDialogListener;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.Logger;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class RecordSummaryCallback implements retrofit2.Callback {
    // 0: summary task submission, otherwise: task result polling
    public final int kind;
    public final RecordSummaryViewModel viewModel;
    public final RecordSummaryDialogListener listener;

    public RecordSummaryCallback(RecordSummaryViewModel viewModel, RecordSummaryDialogListener listener, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        switch (kind) {
            case 0:
                Logger.error("RecordSummaryViewModel", "textSummary onFailure " + t.getMessage());
                // Only the submission reports a network failure to the listener; a failed result
                // request just waits for the next scheduled run.
                listener.onSummaryResult("textSummary onFailure");
                break;
            default:
                Logger.error("RecordSummaryViewModel", "getTaskResult onFailure " + t.getMessage());
                break;
        }
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        int kind = this.kind;
        RecordSummaryDialogListener listener = this.listener;
        RecordSummaryViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                if (!response.raw().isSuccessful()) {
                    Logger.error("RecordSummaryViewModel", "textSummary response error");
                    listener.onSummaryResult("textSummary response error");
                    break;
                }
                IflySummaryResponse rsp = (IflySummaryResponse) response.body();
                if (rsp == null || rsp.getData() == null) {
                    Logger.error("RecordSummaryViewModel", "textSummary commonResponse error");
                    // Code 20003 without data is shown as the localized record-too-short message;
                    // any other missing body or data gets the generic error text.
                    if (rsp == null || 20003 != rsp.getCode()) {
                        listener.onSummaryResult("textSummary commonResponse error");
                        break;
                    }
                    listener.onSummaryResult(AppUtils.appContext.getString(R.string.record_too_short));
                    break;
                }
                Logger.info("RecordSummaryViewModel", "textSummary response " + rsp);
                // The data must be a String; any other type throws ClassCastException.
                final String orderId = (String) rsp.getData();
                if (orderId == null) {
                    Logger.error("RecordSummaryViewModel", "textSummary data error");
                    listener.onSummaryResult("textSummary data error");
                    break;
                }
                // The 5000 passed here matches the initial delay of the schedule below.
                listener.updateEstimate(5000);
                // Poll the task result until the summary is available
                viewModel.pollTask = viewModel.scheduler.scheduleWithFixedDelay(new c0.e_2(17, this, orderId, false), 5000L, 10000L, TimeUnit.MILLISECONDS);
                break;
            }
            default: {
                if (!response.raw().isSuccessful()) {
                    Logger.error("RecordSummaryViewModel", "getTaskResult response error");
                    // A failed HTTP status is only logged; the schedule keeps running.
                    break;
                }
                IflySummaryResponse rsp = (IflySummaryResponse) response.body();
                if (rsp != null && rsp.getData() != null) {
                    String taskStatusData = (String) rsp.getData();
                    if (taskStatusData == null || AppUtils.isNullOrEmpty(taskStatusData)) {
                        Logger.error("RecordSummaryViewModel", "getTaskResult data error");
                        break;
                    }
                    Logger.info("RecordSummaryViewModel", "getTaskResult response " + rsp);
                    // The data field holds JSON text, which is decoded a second time into
                    // SummaryTaskData.
                    SummaryTaskData taskData = (SummaryTaskData) GsonHolder.gson.fromJson(taskStatusData, SummaryTaskData.class);
                    // If taskResult or taskInfo is missing, or the code is not 0, nothing is
                    // logged and the next scheduled run tries again.
                    if (taskData != null && taskData.getTaskResult() != null && taskData.getTaskInfo() != null && rsp.getCode() == 0) {
                        String fullTextSummary = taskData.getTaskResult().getFullTextSummary();
                        // An empty summary leaves the schedule running, so a later response can
                        // still deliver the text.
                        if (!AppUtils.isNullOrEmpty(fullTextSummary)) {
                            viewModel.summarized = true;
                            viewModel.getSummary().postValue(fullTextSummary);
                            FeatureDatabaseExecutor database = DatabaseHolder.instance;
                            long recordId = viewModel.recordId;
                            database.submitUpdate(recordId, new DbResultCallback(database, fullTextSummary, 1));
                            RecordSummaryActivity activity = listener.activity;
                            activity.loadingDialog.dismiss();
                            RecordSummaryActivity.showResultTip(activity, true, activity.getString(R.string.summary_success));
                            Future pollTask = viewModel.pollTask;
                            // Cancelling with interruption ends the fixed-delay schedule, so no
                            // later result is handled.
                            if (pollTask != null) {
                                pollTask.cancel(true);
                            }
                        }
                    }
                    break;
                }
                Logger.error("RecordSummaryViewModel", "getTaskResult iflySummaryResponse error");
                break;
            }
        }
    }
}
