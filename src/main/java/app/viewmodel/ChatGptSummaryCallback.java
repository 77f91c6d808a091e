/*
 * Turns a chat-completions response into a saved summary for the record held in
 * RecordSummaryViewModel. onResponse checks, in order, the HTTP status, the body, the choices and
 * the first choice's message. Each failed check logs and reports its own text to the listener.
 * When the content is non-empty, it marks the view model summarized, posts the text and submits a
 * database update for recordId. It then closes the activity's loading dialog, shows a success tip
 * and cancels any pending poll task.
 */
package app.viewmodel;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;
import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.langsdom.R;

import app.assistant.DatabaseHolder;
import app.assistant.DbResultCallback;
import app.assistant.FeatureDatabaseExecutor;
import app.callback2.RecordSummaryDialogListener;
import app.util.AppUtils;
import app.util.Logger;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Handles one chat-completions summary request; every failure path, including empty content, reports
 * to listener.
 */
public final class ChatGptSummaryCallback implements retrofit2.Callback {
    public final RecordSummaryViewModel viewModel;
    public final RecordSummaryDialogListener listener;

    public ChatGptSummaryCallback(RecordSummaryViewModel viewModel, RecordSummaryDialogListener listener) {
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        Logger.error("RecordSummaryViewModel", "textSummaryGpt onFailure " + t.getMessage());
        listener.onSummaryResult("textSummaryGpt onFailure");
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        if (!response.raw().isSuccessful()) {
            Logger.error("RecordSummaryViewModel", "response failed");
            listener.onSummaryResult("response failed");
            return;
        }
        ChatGptCompletionsResponse rsp = (ChatGptCompletionsResponse) response.body();
        Logger.debug("RecordSummaryViewModel", "chatCompletions " + rsp);
        if (rsp == null) {
            Logger.error("RecordSummaryViewModel", "chatCompletions response error");
            listener.onSummaryResult("chatCompletions response error");
            return;
        }
        List<ChatGptCompletionsResponse.Choices> choices = rsp.getChoices();
        if (choices == null || choices.isEmpty()) {
            Logger.error("RecordSummaryViewModel", "chatCompletions choices error");
            listener.onSummaryResult("chatCompletions choices error");
            return;
        }
        // Only the first choice is read; any further choices are ignored.
        ChatGptMessages messages = choices.get(0).getMessage();
        if (messages == null) {
            Logger.error("RecordSummaryViewModel", "chatCompletions messages error");
            listener.onSummaryResult("chatCompletions messages error");
            return;
        }
        String content = messages.getContent();
        Logger.debug("RecordSummaryViewModel", "content " + content);
        // Empty content is not saved; it is reported to the listener as an error.
        if (!AppUtils.isNullOrEmpty(content)) {
            RecordSummaryViewModel viewModel = this.viewModel;
            // These steps set the same view-model state as the success branch of
            // RecordSummaryCallback, so either route leaves the summary in the same state.
            viewModel.summarized = true;
            viewModel.getSummary().postValue(content);
            FeatureDatabaseExecutor database = DatabaseHolder.instance;
            long recordId = viewModel.recordId;
            // recordId starts at -1 in RecordSummaryViewModel, so a caller must set it before the
            // request for the update to reach the intended record.
            database.submitUpdate(recordId, new DbResultCallback(database, content, 1));
            // listener.activity and its loadingDialog are used without a null check, so both must
            // still exist when this response arrives.
            RecordSummaryActivity activity = listener.activity;
            activity.loadingDialog.dismiss();
            RecordSummaryActivity.showResultTip(activity, true, activity.getString(R.string.summary_success));
            // Cancelling with interruption stops the task-result schedule set up by
            // RecordSummaryCallback, if one exists, so no further poll runs after this summary is
            // saved.
            Future pollTask = viewModel.pollTask;
            if (pollTask != null) {
                pollTask.cancel(true);
            }
        } else {
            Logger.error("RecordSummaryViewModel", "chatCompletions content error");
            listener.onSummaryResult("chatCompletions content error");
        }
    }
}
