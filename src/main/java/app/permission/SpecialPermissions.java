package app.permission;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The permissions Android does not grant through the normal runtime dialog: each has its own
 * settings page or request path.
 */
public final class SpecialPermissions {
    private SpecialPermissions() {
    }

    public static final Set<String> permissions = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.WRITE_SETTINGS",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.REQUEST_INSTALL_PACKAGES",
            "android.permission.POST_NOTIFICATIONS",
            "android.permission.BODY_SENSORS_BACKGROUND")));
}
