/*
 * Single-method callback that the settings licence flow calls through onConfirm2, implemented by
 * SettingsCallback and SettingsConfirmListener.
 */
package app.callback2;

public interface SettingsConfirmCallback {
    void onConfirm2();
}
