/*
 * Callback pair for a permission request's outcome; requestPermissions calls onGranted when
 * nothing is missing.
 */
package app.support.util;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
