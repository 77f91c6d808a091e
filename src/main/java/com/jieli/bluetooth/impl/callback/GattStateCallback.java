package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothGatt;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.jieli.bluetooth.impl.rcsp.task.SideSheetStateTask;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;

/**
 * GATT 状态回调，同时作为设置侧边栏状态的无障碍命令
 */
public final class GattStateCallback implements BaseCbManager.CallbackImpl, AccessibilityViewCommand {
    public final Object target;
    public final int status;
    public final int eventType;

    /**
     * target and status serve two roles. For GATT dispatch they are a BluetoothGatt and a GATT
     * status; for perform they are a SideSheetBehavior and the requested sheet state.
     */
    public GattStateCallback(int status, int eventType, Object target) {
        this.status = status;
        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public void onCallback(Object info) {
        // 0 dispatches services discovered and every other value dispatches reliable-write
        // completion; target must be a BluetoothGatt here.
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
        // States 1 and 2 are refused with IllegalArgumentException rather than applied.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(
                    "STATE_"
                            + ((state == 1) ? "DRAGGING" : "SETTLING")
                            + " should not be set externally.");
        }
        // With no view in p, the state goes straight to s and no settle task is built.
        if (behavior.p == null || behavior.p.get() == null) {
            behavior.s(state);
            return true;
        }
        View child = (View) behavior.p.get();
        Runnable settleRunnable = new SideSheetStateTask(state, 3, behavior);
        ViewParent parent = child.getParent();
        // 布局尚未完成时，等布局结束后再切换状态
        if (parent != null && parent.isLayoutRequested() && child.isAttachedToWindow()) {
            child.post(settleRunnable);
        } else {
            settleRunnable.run();
        }
        // Reports the command as handled whether the task ran now or was posted.
        return true;
    }
}
