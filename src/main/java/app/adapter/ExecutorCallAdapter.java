/*
 * Adapts a Retrofit Call so that its asynchronous callbacks run on a chosen executor. adapt wraps
 * the call in ExecutorCallbackCall only when an executor is given. The wrapper passes execute,
 * cancel, request, timeout and the state queries straight to the delegate. enqueue replaces the
 * callback so each result is handed over to the executor, and a response that arrives after a
 * cancel is reported as a failure.
 */
package app.adapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts a Call so that its callbacks run on callbackExecutor; with a null executor the Call is
 * returned as it is. kind is the role number its creator passes.
 */
public final class ExecutorCallAdapter implements CallAdapter<Object, Call<?>> {

    public final Type responseType;
    public final int kind;
    public final Executor callbackExecutor;

    public ExecutorCallAdapter(Type responseType, int kind, Executor callbackExecutor) {
        this.responseType = responseType;
        this.kind = kind;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Call<?> adapt(Call<Object> call) {
        // With no executor the call comes back unwrapped, so its callbacks run on whatever thread
        // the underlying call uses to deliver them.
        return callbackExecutor == null ? call : new ExecutorCallbackCall<>(callbackExecutor, call);
    }

    /**
     * Forwards everything to delegate; enqueue's results are handed to the callback on
     * callbackExecutor, a canceled call reporting IOException("Canceled").
     */
    static final class ExecutorCallbackCall<T> implements Call<T> {
        final Executor callbackExecutor;
        final Call<T> delegate;

        ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    callbackExecutor.execute(() -> {
                        // The cancel check runs on the executor, not on the delivering thread. A
                        // cancel made after the response arrived but before this task runs still
                        // turns it into a failure.
                        if (delegate.isCanceled()) {
                            // The wrapper, not the delegate, is passed as the call, so the
                            // callback sees the same object it was enqueued on.
                            callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                        } else {
                            callback.onResponse(ExecutorCallbackCall.this, response);
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    callbackExecutor.execute(() -> callback.onFailure(ExecutorCallbackCall.this, t));
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public Response<T> execute() throws IOException {
            // Synchronous execution stays on the caller's thread; the executor only carries
            // enqueue callbacks.
            return delegate.execute();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // Wrapping the cloned delegate keeps the executor for the new call.
            return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
