package app.camera.view;

/**
 * The transaction a camera preview change runs in (DeferredAction action 2 hands it to the steps
 * of its chain); each step counts itself here when it has run.
 */
public final class BatteryTask {
    public int stepsRun;
}
