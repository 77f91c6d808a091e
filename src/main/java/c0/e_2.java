package c0;

import app.remote2.IflyService;
import app.viewmodel.RecordSummaryCallback;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * A runnable picked by kind. Kind 0 (the three-argument constructor) waits on nothing: it runs once
 * the future in b is done and tells the callback in c how it ended. Kind 17 polls the result of a
 * summary task: c is the RecordSummaryCallback that submitted it, b the task id.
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
