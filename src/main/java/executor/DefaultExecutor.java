package executor;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread; CommonUtils.getDefaultInstance keeps the shared
 * instance.
 */
public final class DefaultExecutor implements Executor {
    public static volatile DefaultExecutor instance;

    public final int kind;

    public DefaultExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
