package app.camera.session;

import app.camera.view.BatteryTask;
import app.task.ActionTask;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the preview targets not yet attached. DeferredAction action 2 takes a target out of
 * pendingTargets and runs the step built for it: attaching the target, as a step of the
 * transaction.
 */
public final class PreviewController {
    public final Set<PreviewTarget> pendingTargets = new LinkedHashSet<>();

    public ActionTask buildAction(final PreviewTarget target) {
        return new ActionTask() {
            @Override
            public void run(BatteryTask transaction) {
                target.attached = true;
                transaction.stepsRun++;
            }
        };
    }
}
