/*
 * Wraps two activity queries: whether a permission rationale should be shown, and whether the
 * activity was launched from a bubble.
 */
package app.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class PermissionUtil {
  @SuppressLint("BanUncheckedReflection")
  public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
    try {
      PackageManager pm = activity.getApplication().getPackageManager();
      // The method is looked up by name at run time; if it is absent, inaccessible or throws, the
      // catch falls back to the activity's own rationale check.
      Method method = PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class);
      return (boolean) method.invoke(pm, permission);
    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
      return activity.shouldShowRequestPermissionRationale(permission);
    }
  }
  public static boolean isLaunchedFromBubble(Activity activity) {
    return activity.isLaunchedFromBubble();
  }
}
