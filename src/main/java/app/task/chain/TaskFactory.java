package app.task.chain;

import app.camera.view.BatteryTask;
import app.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/** Builds chain steps. */
public final class TaskFactory {
    private TaskFactory() {
    }

    /** One step that runs each of the given steps in list order (a copy taken now). */
    public static ActionTask wrap(List<ActionTask> steps) {
        final List<ActionTask> copy = new ArrayList<>(steps);
        return new ActionTask() {
            @Override
            public void run(BatteryTask transaction) {
                for (ActionTask step : copy) {
                    step.run(transaction);
                }
            }
        };
    }
}
