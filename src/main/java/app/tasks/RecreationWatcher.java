package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the lifecycle while TaskRunnable kind 0 relaunches an activity: notes whether the old
 * instance (the one whose token is being recreated) was paused, started again or destroyed.
 */
public final class RecreationWatcher implements Application.ActivityLifecycleCallbacks {
    public Object activity;
    public Object recreatingToken;
    public boolean started;
    public boolean paused;
    public boolean destroyed;

    public RecreationWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (a == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity) {
            paused = true;
        }
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            destroyed = true;
            activity = null;
        }
    }
}
