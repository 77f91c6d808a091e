/*
 * Stand-in for the Jieli OTA SDK (com.jieli.jl_bt_ota), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

/** Progress and result of a firmware upgrade, on the main thread. */
public interface IUpgradeCallback {
    void onStartOTA();

    void onNeedReconnect(String address, boolean isNewReconnectWay);

    /** type 0 checks the file, 1 sends it; progress in percent. */
    void onProgress(int type, float progress);

    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
