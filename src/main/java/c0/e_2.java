package c0;

import app.remote2.IflyService;
import app.viewmodel.RecordSummaryCallback;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * A runnable picked by kind. Kind 0 (the three-argument constructor) waits on nothing: it runs once
 * the future in b is done and tells the callback in c how it ended. Kind 17 polls the result of a
 * summary task: c is the RecordSummaryCallback that submitted it, b the task id. Kind 10 scrolls
 * the AI call screen (c) to the last of the messages in b; kind 12 speaks the chat item in b for
 * the free-talk list handler in c.
 */
public final class e_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public e_2(Object future, int kind, Object callback) {
        this.a = kind;
        this.b = future;
        this.c = callback;
        this.d = false;
    }

    public e_2(int kind, Object caller, Object payload, boolean flag) {
        this.a = kind;
        this.c = caller;
        this.b = payload;
        this.d = flag;
    }

    @Override
    public void run() {
        switch (a) {
            case 1:
                // TaskRunnable kind 0: the token of the activity being relaunched
                ((app.tasks.RecreationWatcher) b).recreatingToken = c;
                return;
            case 2:
                // TaskRunnable kind 0: the relaunch is over, stop watching
                ((android.app.Application) b).unregisterActivityLifecycleCallbacks((android.app.Application.ActivityLifecycleCallbacks) c);
                return;
            case 10: {
                // AIChatCallObserver posts this 100 ms after the message list changed: the call
                // screen's list scrolls to its last message.
                com.selviro.ai.ui.AIChatCallActivity activity = (com.selviro.ai.ui.AIChatCallActivity) c;
                java.util.List messages = (java.util.List) b;
                if (activity.binding != null && !messages.isEmpty()) {
                    ((databinding.AIChatCallBinding) activity.binding).rvConv.scrollToPosition(messages.size() - 1);
                }
                return;
            }
            case 12: {
                // MultiCallbackHandler kind 1 (the free-talk list) runs this when an item is tapped,
                // once any speech has stopped: the item's translation is spoken, and
                // PlaybackListener kind 1 marks the item playing until it ends.
                com.selviro.ai.data.ChatListItem item = (com.selviro.ai.data.ChatListItem) b;
                app.assistant.TtsManager tts = app.assistant.TtsManagerHolder.instance;
                tts.addListener(new app.callback2.PlaybackListener(1, this));
                tts.enqueueTts(item.getId(), item.getTrans(), item.getTransLang());
                return;
            }
            case 16: {
                // SummaryTaskCallback kind 0 schedules this: poll the summary task (id in b) once,
                // the answer handled by a polling SummaryTaskCallback for the same view model
                app.viewmodel.SummaryTaskCallback submitter = (app.viewmodel.SummaryTaskCallback) c;
                String taskId = (String) b;
                IflyService.getIflyApi().queryResult(taskId).enqueue(new app.viewmodel.SummaryTaskCallback(submitter.viewModel, submitter.view, 1));
                return;
            }
            case 17: {
                RecordSummaryCallback submitted = (RecordSummaryCallback) c;
                String taskId = (String) b;
                IflyService.getIflyApi().queryResult(taskId).enqueue(new RecordSummaryCallback(submitted.viewModel, submitted.listener, 1));
                return;
            }
            default: {
                com.google.common.util.concurrent.ListenableFuture future = (com.google.common.util.concurrent.ListenableFuture) b;
                c_2 callback = (c_2) c;
                Object value;
                try {
                    value = f_2.d(future);
                } catch (ExecutionException e) {
                    callback.k(e.getCause() != null ? e.getCause() : e);
                    return;
                } catch (RuntimeException | Error e) {
                    callback.k(e);
                    return;
                }
                callback.onSuccess(value);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "," + c;
    }
}
