/*
 * Resolves, when the class is first initialised, the reflective handles that relaunching an
 * activity needs. Each lookup catches any Throwable and yields null, so callers must null-check
 * every field.
 */
package app.tasks;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * What TaskRunnable kind 0 needs to relaunch an activity on API 26/27 through the framework's
 * ActivityThread (looked up by reflection once; each is null when not found).
 */
public final class ActivityRecreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static fields initialise in textual order, and findMethod reads activityThreadClass. This
     * field must stay above the Method fields, or they would all be null.
     */
    public static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    public static final Field activityThreadField = findField(Activity.class, "mMainThread");
    public static final Field tokenField = findField(Activity.class, "mToken");
    /**
     * Two signatures of performStopActivity are looked up, with and without a String; either or
     * both may be null.
     */
    public static final Method performStopMethod = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStopLegacyMethod = findMethod("performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = findMethod("requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    private ActivityRecreator() {
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            // setAccessible is needed because these members are not public, and a refusal also
            // ends in null.
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
