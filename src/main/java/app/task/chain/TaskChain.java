package app.task.chain;

import app.camera.view.BatteryTask;
import app.task.ActionTask;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Steps run one after another for one transaction. Each step is handed to the executor only after
 * the one before it has run, so the order holds on any executor. With stopOnError, a step that
 * throws ends the chain; otherwise the error is passed on after the remaining steps ran.
 */
public final class TaskChain {
    public final ArrayList<ActionTask> steps;
    public final boolean stopOnError;
    public final Executor executor;

    public TaskChain(ArrayList<ActionTask> steps, boolean stopOnError, Executor executor) {
        this.steps = steps;
        this.stopOnError = stopOnError;
        this.executor = executor;
    }

    public void run(BatteryTask transaction, Executor executor) {
        runFrom(0, transaction, executor, null);
    }

    private void runFrom(final int index, final BatteryTask transaction, final Executor executor, final RuntimeException earlier) {
        if (index >= steps.size()) {
            if (earlier != null) {
                throw earlier;
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RuntimeException failure = earlier;
                try {
                    steps.get(index).run(transaction);
                } catch (RuntimeException e) {
                    if (stopOnError) {
                        throw e;
                    }
                    failure = failure != null ? failure : e;
                }
                runFrom(index + 1, transaction, executor, failure);
            }
        });
    }
}
