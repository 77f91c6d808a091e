package app.camera.base;

import app.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps a capture configuration still has to run (DeferredAction action 2 runs them after the
 * preview target's own step); dispose marks the configuration as used up.
 */
public class CaptureConfigItem {
    public final List<ActionTask> targets = new ArrayList<>();
    public boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
