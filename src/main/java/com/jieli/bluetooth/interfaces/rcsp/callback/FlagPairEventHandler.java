/*
 * Carries two boolean flags with no device and on onHandle hands them with the callback to either
 * the discovery-status or the adapter-status notification of BTRcspEventCallbackManager.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

public final class FlagPairEventHandler implements BTRcspEventCallbackManager.EventHandler {
    public final int eventType;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public FlagPairEventHandler(int eventType, boolean firstFlag, boolean secondFlag) {
        this.eventType = eventType;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallbackManager.EventHandler
    public final void onHandle(BTRcspEventCallback callback) {
        switch (this.eventType) {
            case 0:
                // Both flags keep their constructor order: firstFlag is passed first and
                // secondFlag second to whichever notification runs.
                BTRcspEventCallbackManager.notifyDiscoveryStatus(this.firstFlag, this.secondFlag, callback);
                return;
            default:
                BTRcspEventCallbackManager.notifyAdapterStatus(this.firstFlag, this.secondFlag, callback);
                return;
        }
    }
}
