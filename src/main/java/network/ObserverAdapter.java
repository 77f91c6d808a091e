package network;

import java.util.concurrent.CompletableFuture;

/**
 * The future a Retrofit call is adapted to: it completes when the call's callback reports, and
 * cancelling it cancels the call.
 */
public final class ObserverAdapter extends CompletableFuture {
    public final retrofit2.Call call;

    public ObserverAdapter(retrofit2.Call call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
