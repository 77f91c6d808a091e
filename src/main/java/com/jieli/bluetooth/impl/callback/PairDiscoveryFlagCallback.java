/*
 * Carries two booleans, enabled and flag, with no device, and forwards them to one listener as
 * either an adapter-status change or a discovery-status change. Six eventType branches cover both
 * changes across OnBtDevicePairListener or OnBtDiscoveryListener, IBluetoothCallback and
 * IBluetoothEventListener.
 */
package com.jieli.bluetooth.impl.callback;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.BtManagerCallbackHelper;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

/**
 * Pair discovery flag callback
 */
public final class PairDiscoveryFlagCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {
    public final int eventType;
    public final boolean enabled;
    public final boolean flag;

    /**
     * Unlike the other callbacks here, eventType comes first in the constructor, so arguments go
     * in the order eventType, enabled, flag. The two booleans are easy to swap because the
     * compiler cannot tell them apart.
     */
    public PairDiscoveryFlagCallback(int eventType, boolean enabled, boolean flag) {
        this.eventType = eventType;
        this.enabled = enabled;
        this.flag = flag;
    }

    @Override
    public final void onCallback(Object info) {
        // Adapter status goes out on 0, 3 and every unmatched value such as 5. Discovery status
        // goes out on 1, 2 and 4.
        switch (eventType) {
            case 0:
                OnBtDevicePairListenerHelper.dispatchAdapterStatus(enabled, flag, (OnBtDevicePairListener) info);
                break;
            case 1:
                OnBtDiscoveryListenerHelper.dispatchDiscoveryStatusChange(enabled, flag, (OnBtDiscoveryListener) info);
                break;
            case 2:
                BluetoothCallbackManager.notifyDiscoveryStatus(enabled, flag, (IBluetoothCallback) info);
                break;
            case 3:
                BluetoothCallbackManager.notifyAdapterStatus(enabled, flag, (IBluetoothCallback) info);
                break;
            case 4:
                BtManagerCallbackHelper.notifyDiscoveryStatus(enabled, flag, (IBluetoothEventListener) info);
                break;
            default:
                BtManagerCallbackHelper.notifyAdapterStatus(enabled, flag, (IBluetoothEventListener) info);
                break;
        }
    }
}
