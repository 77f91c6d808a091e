package b0;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread.
 */
public final class a_2 implements Executor {
    public static final a_2 a = new a_2();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
