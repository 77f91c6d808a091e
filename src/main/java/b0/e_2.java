package b0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread: posts them to the main looper's handler.
 */
public final class e_2 implements Executor {
    public static final e_2 a = new e_2(new Handler(Looper.getMainLooper()));

    public final Handler b;

    public e_2(Handler handler) {
        this.b = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (!b.post(command)) {
            throw new java.util.concurrent.RejectedExecutionException(b + " is shutting down");
        }
    }
}
