/*
 * One class serves two roles that share its three fields. As a callback, target is a BluetoothGatt
 * and status a GATT status passed to an OnBtBleListener. As an accessibility view command, target
 * is a SideSheetBehavior and status the state to set. Each role casts target to its own type, so
 * what the caller passes as target decides which role works.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothGatt;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;

/**
 * GATT 状态回调，同时作为设置侧边栏状态的无障碍命令
 */
public final class GattStateCallback implements BaseCbManager.CallbackImpl, AccessibilityViewCommand {
    public final Object target;
    public final int status;
    public final int eventType;

    public GattStateCallback(int status, int eventType, Object target) {
        this.status = status;
        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public void onCallback(Object info) {
        // Value 0 reports discovered services and any other value reports a completed reliable
        // write, both to an OnBtBleListener.
        switch (eventType) {
            case 0:
                OnBtBleListenerHelper.dispatchServicesDiscovered((BluetoothGatt) target, status, (OnBtBleListener)info);
                break;
            default:
                OnBtBleListenerHelper.dispatchReliableWriteCompleted((BluetoothGatt) target, status, (OnBtBleListener)info);
                break;
        }
    }

    @Override
    public boolean perform(View bottomSheet, AccessibilityViewCommand.CommandArguments arguments) {
        SideSheetBehavior behavior = (SideSheetBehavior) target;
        int state = status;
        // States 1 and 2 are rejected with IllegalArgumentException, since the message names them
        // dragging and settling and says they must not be set from outside. Any other status, such
        // as 3, is handed to setState.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(
                    "STATE_"
                            + ((state == 1) ? "DRAGGING" : "SETTLING")
                            + " should not be set externally.");
        }
        // SideSheetBehavior.setState applies the state at once without a view, and otherwise
        // settles to it, after the pending layout when one is requested.
        behavior.setState(state);
        // Returning true tells the accessibility framework that the command was handled.
        return true;
    }
}
