package app.task;

import app.camera.view.BatteryTask;

/**
 * One step of a camera preview change (DeferredAction action 2): run against the transaction
 * the change belongs to.
 */
public interface ActionTask {
    void run(BatteryTask transaction);
}
