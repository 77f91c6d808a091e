package com.google.android.material.datepicker;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.ui3.DeviceListFragment;

/**
 * Not a Material class: the app's shared click listener, kept under the name its callers import.
 * The kind picks the action: 4 closes the call-translation float window (its service stops);
 * 14, 15, 20 and 21 dismiss their dialog (back / cancel); 22 is the device list's "add device"
 * (Bluetooth, location and permission checks, then the scan); any other kind is a screen's back
 * arrow and closes the screen (5-9, 19).
 */
public final class s_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public s_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                ((Service) target).stopSelf();
                return;
            case 14:
            case 15:
            case 20:
            case 21:
                ((DialogFragment) target).dismiss();
                return;
            case 22:
                ((DeviceListFragment) target).checkBluetoothAndScan();
                return;
            default:
                ((Activity) target).finish();
        }
    }
}
