package assistant;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The AI module's open activities, oldest first. BaseActivity adds each one in onCreate and
 * removes it in onDestroy; FeatureAi.finishAll and the language switch walk this list.
 */
public final class ActivityStack {
    public static final ActivityStack instance = new ActivityStack();

    public final ArrayList<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }
}
