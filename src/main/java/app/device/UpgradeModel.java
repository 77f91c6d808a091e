/*
 * Contract for firmware upgrade models: binding a view, checking firmware, starting an upgrade and
 * release.
 */
package app.device;

import app.callback2.MultiCallback;

import callback.ActionCallback;

public interface UpgradeModel {
    void release();

    void bindView(ActionCallback view);

    void startUpgrade(MultiCallback callback);

    void checkFirmware();
}
