package app.media2;

import android.content.Context;
import android.content.Intent;

/**
 * Starts screens from places that only hold a Context.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /**
     * Starts activityClass from context. A context that is not an activity gets
     * FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity from it.
     */
    public static void start(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
